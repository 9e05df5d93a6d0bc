/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves. Its session manager talks plain HTTP to the Central Management Server named host:port
 * (or a URL) instead of the SDK's own protocol:
 *   POST /logon, form user, password, authentication: 200 and <session token=".." version=".."
 *     passwordExpiry=".."/>, or an error status whose text is the server's message;
 *   POST /query, header X-Session: the token, body the query: <objects><object><property
 *     name="SI_ID">..</property>..</object>..</objects>;
 *   POST /logoff, header X-Session.
 * The InfoStore service runs the queries; an object's title is its SI_NAME.
 */
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.security.IUserInfo;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.IProperty;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One Session object serves as the signed-on session, its InfoStore and its user info, so
 * getUserInfo and getService return that same object, and query turns each returned object element
 * into an InfoObject keyed by property name.
 */
public class CrystalEnterprise
{
	public static ISessionMgr getSessionMgr()
	{
		return (user, password, cmsName, authentication) -> {
			String server = cmsName.contains("://") ? cmsName : "http://" + cmsName;
			String form = "user=" + encode(user) + "&password=" + encode(password) + "&authentication=" + encode(authentication);
			Element session = post(server, "/logon", null, "application/x-www-form-urlencoded", form);
			return new Session(server, session.getAttribute("token"), Integer.parseInt(session.getAttribute("version")),
				Integer.parseInt(session.getAttribute("passwordExpiry")));
		};
	}

	private static String encode(String value)
	{
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
	}

	private static Element post(String server, String path, String token, String contentType, String body) throws SDKException
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			if (token != null)
				connection.setRequestProperty("X-Session", token);
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() != 200)
			{
				InputStream error = connection.getErrorStream();
				throw new SDKException(error == null ? connection.getResponseMessage() : new String(error.readAllBytes(), StandardCharsets.UTF_8));
			}
			byte[] answer;
			try (InputStream in = connection.getInputStream())
			{
				answer = in.readAllBytes();
			}
			return answer.length == 0 ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
		}
		catch (IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e)
		{
			throw new SDKException("Cannot reach the CMS " + server + ": " + e.getMessage(), e);
		}
	}

	private static class Session implements IEnterpriseSession, IInfoStore, IUserInfo
	{
		private final String server;
		private final String token;
		private final int version;
		private final int passwordExpiry;

		Session(String server, String token, int version, int passwordExpiry)
		{
			this.server = server;
			this.token = token;
			this.version = version;
			this.passwordExpiry = passwordExpiry;
		}

		public IUserInfo getUserInfo()
		{
			return this;
		}

		public int getPasswordExpiry()
		{
			return passwordExpiry;
		}

		public Object getService(String name) throws SDKException
		{
			if (!name.equals("InfoStore"))
				throw new SDKException("No service " + name);
			return this;
		}

		public int getEnterpriseVersion()
		{
			return version;
		}

		public void logoff()
		{
			try
			{
				post(server, "/logoff", token, "text/plain", "");
			}
			catch (SDKException e)
			{
				// the session ends on the server's side too
			}
		}

		public IInfoObjects query(String query) throws SDKException
		{
			NodeList found = post(server, "/query", token, "text/plain", query).getElementsByTagName("object");
			List<InfoObject> objects = new ArrayList<InfoObject>();
			for (int i = 0; i < found.getLength(); i++)
			{
				InfoObject object = new InfoObject();
				NodeList properties = ((Element) found.item(i)).getElementsByTagName("property");
				for (int j = 0; j < properties.getLength(); j++)
				{
					Element property = (Element) properties.item(j);
					// Each property value is kept as its text, so getValue gives a String even for
					// numeric properties such as SI_ID, unlike the SDK, whose properties carry
					// typed values.
					object.values.put(property.getAttribute("name"), property.getTextContent());
				}
				objects.add(object);
			}
			return new IInfoObjects()
			{
				public boolean isEmpty()
				{
					return objects.isEmpty();
				}

				public int size()
				{
					return objects.size();
				}

				public Object get(int index)
				{
					return objects.get(index);
				}
			};
		}
	}

	private static class InfoObject implements IInfoObject, IProperties
	{
		final Map<String, String> values = new LinkedHashMap<String, String>();

		public IProperties properties()
		{
			return this;
		}

		public String getTitle()
		{
			return values.get("SI_NAME");
		}

		public IProperty getProperty(String name)
		{
			String value = values.get(name);
			return value == null ? null : () -> value;
		}
	}
}
