package com.ellavia.memsvc;

/**
 * A memsvc user's profile, as handed to the user manager.
 */
public class User {
    public String firstName;
    public String lastName;
    public String email;
    public String password;
}
