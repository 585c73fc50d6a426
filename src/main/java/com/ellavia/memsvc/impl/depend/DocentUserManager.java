/*
 * Connects the memsvc user-manager operations to a remote Docent user bean. Each operation builds
 * Hashtables of field values and a filter, gets a bean through getDocentUserEJB, and calls the
 * matching bean method. init must run first: it stores the properties that hold the JNDI name,
 * builds the optional password policy and fills the static role map that deleteUser walks.
 * getDocentRoleId turns role names into numeric ids before each grant or revoke. Errors are logged
 * at type 0 and then rethrown, most of them as a ServiceException that carries getName().
 */
package com.ellavia.memsvc.impl.depend;

import com.ellavia.memsvc.CataDuplicateException;
import com.ellavia.memsvc.CataNotFoundException;
import com.ellavia.memsvc.CataPrincipal;
import com.ellavia.memsvc.CataSecurityException;
import com.ellavia.memsvc.User;
import com.ellavia.memsvc.impl.MemsvcContext;
import com.ellavia.memsvc.impl.ejb.MemsvcClient;
import com.ellavia.memsvc.service.PasswordPolicy;
import com.ellavia.memsvc.service.ServiceException;
import com.ellavia.memsvc.service.ServiceUserManager;
import com.ellavia.memsvc.util.EJBLookup;
import com.bravoria.tms.beans.DocentUserEJB;
import com.bravoria.tms.beans.DocentUserEJBHome;
import com.bravoria.tms.common.DocentException;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.rmi.PortableRemoteObject;

public class DocentUserManager extends ServiceUserManager {

    /**
     * Null until init runs; getDocentUserEJB reads "jndiName" from it, so bean operations depend
     * on init having been called.
     */
    private Properties props;
    /**
     * Stays null unless init finds a "passwordChars" property.
     */
    private PasswordPolicy pwdPolicy;
    /**
     * Static, so every instance shares it. Maps a memsvc role name (the property value) to the
     * text after "role." in the key, and init only ever adds entries. For example,
     * "role.3=Manager" stores Manager -> "3".
     */
    private static Properties roleMap = new Properties();
    /**
     * Static and shared; each grant or revoke call overwrites it with a freshly created bean
     * before using it.
     */
    private static DocentUserEJB docentUserEJB = null;


    /**
     * The principal is stored as the email and returned unchanged. The password travels in a
     * separate filter table rather than with the profile fields.
     */
    public String createUser(CataPrincipal caller, String principal, String password, 
    		User user)
            throws CataDuplicateException, Exception {
        
        try {
            DocentUserEJB	docentUsrEJB = getDocentUserEJB();
            
            Hashtable userData = new Hashtable();
            userData.put("firstname", user.firstName);
            userData.put("lastname", user.lastName);
            userData.put("email", principal);

            Hashtable filter = new Hashtable();
     	    filter.put("password", password);
     	    	
     	    docentUsrEJB.addUser(userData, filter);
     	    
    	    return principal;

    	} catch (DocentException  de) {
    	    MemsvcContext.getLogger().print(0,
                getName(), de);
            
            throw new ServiceException(getName(), getName()+": "+de.getMessage());
    	} catch (Exception  exc) {
    	    MemsvcContext.getLogger().print(0,
                getName(), exc);
            
            throw new ServiceException(getName(), getName()+
            	": Unchecked exception: "+exc);
    	}
    	
    }

    /**
     * Failures in revoking roles are ignored; failures in looking up the bean or deleting the user
     * come back as a ServiceException.
     */
    public void deleteUser(CataPrincipal caller, String userId)
            throws CataNotFoundException, Exception {
        
        // Walks the values of roleMap (memsvc role names) and revokes each through the String
        // overload. That overload goes through getDocentRoleId, which accepts only "Manager", so
        // every other value ends in an exception that is dropped here.
        for (Enumeration roles = roleMap.elements(); roles.hasMoreElements();)
            try {
                revokeRoleFromUser((String)roles.nextElement(), userId);
            } catch (Exception ex) {
            }

    	try {
        	DocentUserEJB docentUsrMgr = getDocentUserEJB();
            
     	    Hashtable filter = new Hashtable();
	 	    // The user id is placed under the "password" key, which is the same key that the
	 	    // update, grant and revoke filters use to identify a user.
	 	    filter.put("password", userId);

            docentUsrMgr.deleteUser(filter);

        } catch (Exception ex) {
            MemsvcContext.getLogger().print(0,
                getName(), ex);

            throw new ServiceException(getName(), getName()+": "+ex.getMessage());
        }
    }

    /**
     * Maps a role name to its Docent role id.
     * @param roleName The role name; only "Manager" is supported.
     * @return int The Docent role id for the role.
     */
    public int getDocentRoleId(String roleName)
		throws Exception {

    	// Case-insensitive, so "manager" and "MANAGER" also give 2. A null roleName throws a
    	// NullPointerException, and callers wrap it like any other failure.
    	if (roleName.equalsIgnoreCase("Manager"))
    	    return 2;
    	
    	throw new ServiceException(getName(), getName()+": "+roleName+
    		" is not a valid Docent role");
    }

    /**
     * Each call builds a new initial context, looks up the home, creates a new remote bean and
     * closes the context. No bean is reused between calls.
     */
    public DocentUserEJB getDocentUserEJB() throws Exception {
		String jndiName = props.getProperty("jndiName");

        MemsvcContext.getLogger().debug(
        	"......the jndiName is"+jndiName);

        // A new initial context is built from the security properties on every call, so no lookup
        // state carries over between calls.
        Context ctx = MemsvcClient.getInitialContext(
		    MemsvcContext.getSecProperties());

	    DocentUserEJBHome	usrHome = (DocentUserEJBHome)
			EJBLookup.lookupHome(ctx, jndiName, DocentUserEJBHome.class);
		
        // narrow is required to cast a remote RMI-IIOP reference safely; a plain cast on the
        // result of create() is not portable.
        DocentUserEJB	usrMgr = (DocentUserEJB)PortableRemoteObject.
        	narrow(usrHome.create(),DocentUserEJB.class);

        ctx.close();

		return usrMgr;
   	}
   	

    public PasswordPolicy getPasswordPolicy() {
    	
    	return pwdPolicy;
    }


   public Properties getRoleMap() {
        
        return roleMap;
    }

    /**
     * The user is identified by user.password under the "password" key. An unknown role makes
     * getDocentRoleId throw, which leaves the method as a ServiceException with code -1.
     */
    public void grantRoleToUser(String role, User user)
            throws ServiceException {

		MemsvcContext.getLogger().print(2, getName(),
                "grantRoleToUser(String role, User user): role="+role+
                ",user="+user);
        
       Connection	conn = null;

        try {
        	Hashtable	paramHash = new Hashtable();
			paramHash.put("password", user.password);
			
			// The new bean is stored in the shared static field before the call is made on it.
			docentUserEJB = getDocentUserEJB();

			docentUserEJB.grantRoleToUser(
				paramHash,
				getDocentRoleId(role));
			
			MemsvcContext.getLogger().print(2, getName(),
                "grantRoleToUser(String role, User user): role="+role+
                ",user="+user+": role granted.");


        } catch (Exception exc) {
            MemsvcContext.getLogger().print(0, getName(),
                exc);

            throw new ServiceException(getName(), -1,
                getName()+": "+exc.getMessage());

        } finally {
            // Any exception from this close is swallowed, so it cannot replace a ServiceException
            // that is already being thrown.
            try {
                conn.close();
            } catch (Exception ex) {
            }
        }

    }

     /**
      * Does the same as the User overload, but takes the identifying value directly as userId.
      */
     public void grantRoleToUser(String role, String userId)
             throws ServiceException {

        MemsvcContext.getLogger().print(2,
                getName(), "grantRoleToUser(String role, String userId): role="
                +role+",UserId="+userId);

        Connection conn = null;

        try {
            Hashtable paramHash = new Hashtable();
            paramHash.put("password", userId);

            docentUserEJB = getDocentUserEJB();

            docentUserEJB.grantRoleToUser(
                paramHash,
                getDocentRoleId(role));

            MemsvcContext.getLogger().print(2,
                getName(), "grantRoleToUser(String role, User user): " +
                "role="+role+",user="+userId+": role granted.");


        } catch (Exception e) {
            MemsvcContext.getLogger().print(0,
                    getName(),
                    e);

            throw new ServiceException(getName(),
                    -1,getName()+": "+e.getMessage());
        } finally {
            try {
                conn.close();
            } catch (Exception ex) {
            }
        }

    }

   public void init(Properties props) throws ServiceException, Exception {

        this.props = props;

        // A password policy is built only when "passwordChars" is present; without it, only the
        // role map is loaded.
        String allowedPwdChars = props.getProperty("passwordChars");

        if (allowedPwdChars != null) {
            int min = -1, max    = -1;

	        // min is parsed before max, so if min fails to parse, max is never read. A failed
	        // parse leaves -1 in place, which the range check below then rejects.
	        try {
	            min = Integer.parseInt(props.getProperty("minPasswordLength"));
	            max = Integer.parseInt(props.getProperty("maxPasswordLength"));
	        } catch (Exception exc) {
	        	exc.printStackTrace();
	        }

	        // Examples: min=8 and max=4 fails because min > max; a missing maxPasswordLength makes
	        // parseInt throw, leaves max at -1 and fails; min=6 and max=12 with characters present
	        // passes.
	        if ((allowedPwdChars.length() == 0) || (min < 0) || (max < 0) ||
	        		(min > max))
	        	throw new CataSecurityException("Invalid value for password policy");

	        pwdPolicy = new PasswordPolicy(min, max, allowedPwdChars);
	    }
	        
	        
	    // If two role keys carry the same value, the later one in Hashtable enumeration order
	    // overwrites the earlier one, and that order is unspecified.
	    for (Enumeration keys = props.keys(); keys.hasMoreElements();) {

			String name = (String)keys.nextElement();
			String rolePrefix = "role.";

			if (name.startsWith(rolePrefix)) {
			    String docentRole = name.substring(rolePrefix.length());
			    String memsvcRole = props.getProperty(name);

			    roleMap.put(memsvcRole,docentRole);
			}
		}
	}

    /**
     * Only writes one fixed debug line through the memsvc logger.
     */
    public static void main(String[] args) throws Exception {

        MemsvcContext.getLogger().debug("DBRoleTable.MANAGER_ROLE=2");
    }

    /**
     * Fetches the bean before building the filter. Any failure, including an unmapped role,
     * becomes a ServiceException with code -1.
     */
    public void revokeRoleFromUser(String role, User user)
            throws ServiceException {

        MemsvcContext.getLogger().print(2,
                getName(),
                "revokeRoleFromUser(String role, User user): role="+role
                +",user="+user);

        try {
        	docentUserEJB = getDocentUserEJB();
        	Hashtable	paramHash = new Hashtable();
        	paramHash.put("password", user.password);

        	docentUserEJB.revokeRoleFromUser(paramHash, getDocentRoleId(role));
			
			MemsvcContext.getLogger().print(2,
                getName(),
                "revokeRoleFromUser(String role, User user): role="+role+
                ",user="+user+": role revoked.");


        } catch (Exception e) {
            MemsvcContext.getLogger().print(0,
                    getName(),
                    e);

            throw new ServiceException(getName(), -1,
                getName()+": "+e.getMessage());

        }
    }

	 /**
	  * deleteUser uses this overload, once for each role-map value.
	  */
	 public void revokeRoleFromUser(String role, String userId)
	       throws ServiceException {

	     MemsvcContext.getLogger().print(2,
	             getName(),
	             "revokeRoleFromUser(String role, User user): role="+role
	             +",user="+userId);

	     try {
	     	docentUserEJB = getDocentUserEJB();
	     	Hashtable	paramHash = new Hashtable();
	     	paramHash.put("password", userId);

	     	docentUserEJB.revokeRoleFromUser(paramHash, getDocentRoleId(role));
			
			MemsvcContext.getLogger().print(2,
	             getName(),
	             "revokeRoleFromUser(String role, String userId): role="+role+
	             ",user="+userId+": role revoked.");


	     } catch (Exception e) {
	         MemsvcContext.getLogger().print(0,
	                 getName(),
	                 e);

	         throw new ServiceException(getName(), -1,
	             getName()+": "+e.getMessage());

	     }
	} 

    /**
     * Returns true only when the update succeeds. Because the private updateUser already wraps its
     * failures, a failure here is wrapped again, so the message takes the form "name: name: msg".
     */
    private boolean updateExistingUser(
        String	emailAddr, String password, User user)
	    throws Exception {

        try {
            updateUser(user, emailAddr);

            return true;

        } catch (Exception ex) {
            MemsvcContext.getLogger().print(0,
	                getName(),
	                ex);

	        throw new ServiceException(getName(),
                getName()+": "+ex.getMessage());
        }
    }

    /**
     * Logs the call before and after the update. On failure it logs again and rethrows the same
     * exception object, which is already a ServiceException from the private updateUser.
     */
    public void updateUser(CataPrincipal caller, String userId,
            User user) throws CataDuplicateException, Exception {
            
        MemsvcContext.getLogger().print(2,
                getName(),
                "updateUser(CataPrincipal caller, String userName, " +
                "com.ellavia.memsvc.User user): caller="+caller+
                ",userName="+userId+",user="+user);

        try {
            updateUser(user, userId);

            MemsvcContext.getLogger().print(2,
                getName(),
                "updateUser(CataPrincipal caller, String userName, " +
                "com.ellavia.memsvc.User user): caller="+caller+
                ",userName="+userId+",user="+user
                +": user profile successfully updated.");

        } catch (Exception ex) {
            MemsvcContext.getLogger().print(0,
	            getName(),
	            ex);
            throw ex;
        }
    }


    /**
     * The new email comes from user.email, while emailAddr is used only as the "password" filter
     * value that selects the record to update.
     */
    private void updateUser(User user, String emailAddr) throws Exception {

    	try {
        	Hashtable	hshFlds = new Hashtable();
        	Hashtable	hshWhere = new Hashtable();

        	hshFlds.put("firstname", user.firstName);
        	hshFlds.put("lastname", user.lastName);
        	hshFlds.put("email", user.email);

        	hshWhere.put("password", emailAddr);

        	DocentUserEJB	anEJB = getDocentUserEJB();
			anEJB.updateUser(hshFlds, hshWhere);

        } catch (Exception ex) {
            MemsvcContext.getLogger().print(0,
	            getName(),
	            ex);

	        throw new ServiceException(getName(),
                getName()+": "+ex.getMessage());
        }
    }

}
