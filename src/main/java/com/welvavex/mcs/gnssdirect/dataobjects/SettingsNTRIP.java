package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.Objects;

/**
 * The Settings for an NTRIP caster.
 */
public final class SettingsNTRIP implements Cloneable
{
    /* The user name */
    private final String mUserName;

    /* The password */
    private final String mPassword;

    /**
     * Create a new instance of SettingsNTRIP.
     *
     * @param userName The user name.
     * @param password The password.
     */
    public SettingsNTRIP(final String userName, final String password)
    {
        mUserName = userName;
        mPassword = password;
    }

    /**
     * @return The user name.
     */
    public String userName()
    {
        return mUserName;
    }

    /**
     * @return The password.
     */
    public String password()
    {
        return mPassword;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return new SettingsNTRIP(mUserName, mPassword);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null || !this.getClass().equals(obj.getClass()))
        {
            return false;
        }

        final SettingsNTRIP other = (SettingsNTRIP) obj;

        return Objects.equals(mUserName, other.mUserName) && Objects.equals(mPassword, other.mPassword);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(mUserName, mPassword);
    }
}
