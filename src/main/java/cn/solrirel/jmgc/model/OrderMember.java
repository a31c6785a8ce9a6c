/*
 * Holds the display details of one party to an order: name, contact person, phone and logo. The
 * Member constructor copies three of these from a Member and leaves companyLogo null. The empty
 * constructor leaves every field null for filling through setters.
 */
package cn.solrirel.jmgc.model;

import java.io.Serializable;

public class OrderMember implements Serializable{
    private String name;
    private String contact;
    private String contactPhone;
    private String companyLogo;

    public OrderMember(){

    }

    /**
     * Maps company name to name, company people to contact, and contact type to contactPhone. A
     * null member throws when it is dereferenced.
     */
    public OrderMember(Member member){
        this.name = member.getCompanyName();
        this.contact = member.getCompanyPeople();
        this.contactPhone = member.getContactType();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }
}
