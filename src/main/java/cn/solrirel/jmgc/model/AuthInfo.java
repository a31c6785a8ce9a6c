/*
 * Holds the data sent for authentication as plain bean properties for Jackson: phone, password,
 * auth code, platform type and the push registration id.
 */
package cn.solrirel.jmgc.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored during deserialization, so extra server fields do not make
 * the read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthInfo
{
	/**
	 * Stays 2 until a setter or incoming JSON replaces it.
	 */
	private int platType = 2;//平台类型
	private String authCode;
	private String password;
	private String phone;
	private String registrationId;//极光push的regid
	
	public String getAuthCode()
	{
		return authCode;
	}
	public String getPassword()
	{
		return password;
	}
	public String getPhone()
	{
		return phone;
	}
	public int getPlatType()
	{
		return platType;
	}
	public String getRegistrationId()
	{
		return registrationId;
	}
	public void setAuthCode(String authCode)
	{
		this.authCode = authCode;
	}
	public void setPassword(String password)
	{
		this.password = password;
	}
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	public void setPlatType(int platType)
	{
		this.platType = platType;
	}
	public void setRegistrationId(String registrationId)
	{
		this.registrationId = registrationId;
	}
	

}
