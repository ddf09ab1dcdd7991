package com.dranoto.cim.cimandroid.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class User {

    @Id(autoincrement = true)
    private long id;
    @Unique
    private String userId;
    private String sessionId;
    private String identityType;
    private String identifier;
    private String credential;
    private Long expiresIn;
    private String refreshToken;
    private String unionid;
    private String email;
    private String username;
    private String nickname;
    private String avatar;
    private Integer gender;
    private String country;
    private String province;
    private String city;
    private String description;
    private Integer nationalityId;
    private Integer hskId;
    private String interestedLangs;
    private Integer verified;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getNationalityId() {
        return nationalityId;
    }

    public void setNationalityId(Integer nationalityId) {
        this.nationalityId = nationalityId;
    }

    public Integer getHskId() {
        return hskId;
    }

    public void setHskId(Integer hskId) {
        this.hskId = hskId;
    }

    public String getInterestedLangs() {
        return interestedLangs;
    }

    public void setInterestedLangs(String interestedLangs) {
        this.interestedLangs = interestedLangs;
    }

    public Integer getVerified() {
        return verified;
    }

    public void setVerified(Integer verified) {
        this.verified = verified;
    }

    @Generated(hash = 915732431)
    public User(long id, String userId, String sessionId, String identityType,
            String identifier, String credential, Long expiresIn,
            String refreshToken, String unionid, String email, String username,
            String nickname, String avatar, Integer gender, String country,
            String province, String city, String description, Integer nationalityId,
            Integer hskId, String interestedLangs, Integer verified) {
        this.id = id;
        this.userId = userId;
        this.sessionId = sessionId;
        this.identityType = identityType;
        this.identifier = identifier;
        this.credential = credential;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.unionid = unionid;
        this.email = email;
        this.username = username;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.country = country;
        this.province = province;
        this.city = city;
        this.description = description;
        this.nationalityId = nationalityId;
        this.hskId = hskId;
        this.interestedLangs = interestedLangs;
        this.verified = verified;
    }

    @Generated(hash = 586692638)
    public User() {
    }
}
