/*
 * Keeps the session state sent with each request: the cookie list with the JSESSIONID cookie moved
 * to the front, the XSRF token taken from its cookie, and one authorization header. Until
 * setCookieInfo gets a non-empty list, getSharedCookie and getXsrfToken return empty lists.
 * serializeCookies joins a cookie list into a single Cookie header value.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CookieManager {

	private List<String> sharedCookie = new ArrayList<>();
	private List<String> xsrfToken = new ArrayList<>();
	private List<String> authorizationHeaders = new ArrayList<>();

	/**
	 * Null or empty input returns at once and leaves the earlier cookies and token in place. When
	 * several cookies share a prefix, the last one in the list wins.
	 */
	public void setCookieInfo(List<String> cookieInfo) {
		if (cookieInfo == null || cookieInfo.size() <= 0) {
			return;
		}
		String tempXsrf = "";
		String tempSession = "";
		for (String s : cookieInfo) {
			if (s.startsWith("XSRF-TOKEN")) {
				tempXsrf = s;
			} else if (s.startsWith("JSESSIONID")) {
				tempSession = s;
			}
		}
		List<String> result = cookieInfo;
		// put the session cookie first, followed by the others in reverse order
		if (!cookieInfo.get(0).equals(tempSession) && cookieInfo.size() > 1) {
			result = new ArrayList<>();
			result.add(tempSession);
			for (int i = cookieInfo.size() - 1; i >= 0; i--) {
				String s = cookieInfo.get(i);
				if (!s.equals(tempSession)) {
					result.add(s);
				}
			}
		}
		sharedCookie = result;
		if (!tempXsrf.isEmpty()) {
			// Example: "XSRF-TOKEN=abc; Path=/" gives firstDivisorPos 0 + 10 + 1 = 11 and token
			// "abc". Without a following ';' the value runs to the end. Without an XSRF cookie,
			// the earlier token is kept.
			int index = tempXsrf.indexOf("XSRF-TOKEN");
			int firstDivisorPos = (index + "XSRF-TOKEN".length()) + 1;
			int secondDivisorPos = tempXsrf.indexOf(';', firstDivisorPos);
			if (secondDivisorPos < 0) {
				secondDivisorPos = tempXsrf.length();
			}
			String token = tempXsrf.substring(firstDivisorPos, secondDivisorPos);
			List<String> temp = new ArrayList<>();
			temp.add(token);
			xsrfToken = temp;
		}
	}

	public List<String> getSharedCookie() {
		return sharedCookie;
	}

	public List<String> getXsrfToken() {
		return xsrfToken;
	}

	/**
	 * Example: ["a=1", "b=2"] gives "a=1; b=2", and an empty list gives "".
	 */
	public String serializeCookies(List<String> listCookies) {
		StringBuilder sb = new StringBuilder();
		for (Iterator<String> it = listCookies.iterator(); it.hasNext();) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append("; ");
			}
		}
		return sb.toString();
	}

	public List<String> getAuthorizationHeaders() {
		return authorizationHeaders;
	}

	/**
	 * Clears the list first, so it always holds exactly this one header.
	 */
	public void setAuthorizationHeaders(String authorizationHeader) {
		authorizationHeaders.clear();
		authorizationHeaders.add(authorizationHeader);
	}
}
