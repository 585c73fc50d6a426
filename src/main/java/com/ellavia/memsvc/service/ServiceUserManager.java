package com.ellavia.memsvc.service;

import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.User;

import java.util.Properties;

/**
 * The user manager that memsvc hands user and role calls to. init runs first, with memsvc's
 * settings.
 */
public abstract class ServiceUserManager {

    /**
     * The name that log lines and errors give for this manager.
     */
    public String getName() {
        return getClass().getSimpleName();
    }

    public abstract void init(Properties props) throws ServiceException, Exception;

    public abstract PasswordPolicy getPasswordPolicy();

    public abstract Properties getRoleMap();

    /**
     * Returns the new user's id.
     */
    public abstract String createUser(CataPrincipal caller, String principal, String password,
            User user) throws CataDuplicateException, Exception;

    public abstract void updateUser(CataPrincipal caller, String userId, User user)
            throws CataDuplicateException, Exception;

    public abstract void deleteUser(CataPrincipal caller, String userId)
            throws CataNotFoundException, Exception;

    public abstract void grantRoleToUser(String role, User user) throws ServiceException;

    public abstract void grantRoleToUser(String role, String userId) throws ServiceException;

    public abstract void revokeRoleFromUser(String role, User user) throws ServiceException;

    public abstract void revokeRoleFromUser(String role, String userId) throws ServiceException;
}
