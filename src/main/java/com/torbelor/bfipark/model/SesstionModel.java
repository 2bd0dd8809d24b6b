/*
 * Holds a logged-in session's user, login name, member type, token, unit, company and contact
 * details as public strings.
 */
package com.torbelor.bfipark.model;

public class SesstionModel {
    public String UserID;
    public String LoginName;
    public String MemberType;
    public String Token;
    public String UnitID;
    public String UnitName;
    public String Company_RealName;
    public String Company_CustomerName;
    public String Company_UserID;
    public String RealName;
    public String Email;
    public String CompanyID;
    public String CompanyName;
}
