/*
 * Turns a plain password into its stored form by hashing its UTF-8 bytes once with SHA-256 and
 * Base64-encoding the 32-byte digest, which always gives a 44-character string.
 */
package MITI.server.services.authentication.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Encodes user passwords the way the repository stores them: a SHA-256 digest, Base64 encoded.
 */
public class PasswordEncoder
{
	public static String encodePassword(String password)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			return Base64.getEncoder().encodeToString(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform must provide SHA-256, so this only wraps a checked exception
			// that is not expected.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
