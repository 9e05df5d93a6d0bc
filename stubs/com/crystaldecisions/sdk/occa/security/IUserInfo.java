/*
 * Stand-in for the BusinessObjects Enterprise SDK (com.crystaldecisions.sdk), which no registry
 * serves: the signed-on user.
 */
package com.crystaldecisions.sdk.occa.security;

public interface IUserInfo
{
	/** The days before the password expires, 0 once it has. */
	int getPasswordExpiry();
}
