/*
 * Holds the garage's contact phone, name, session token, role and employee name as strings with
 * getters only; being Serializable, the whole record can be stored or passed as one value.
 */
package com.bellavan.store.bean;

import java.io.Serializable;

/** The logged-in garage, as login and registration answer it. */
public class Register implements Serializable {
    private String contactTel;
    private String garageName;
    private String token;
    private String roleName;
    private String employeeName;

    public String getContactTel() { return contactTel; }
    public String getGarageName() { return garageName; }
    public String getToken() { return token; }
    public String getRoleName() { return roleName; }
    public String getEmployeeName() { return employeeName; }
}
