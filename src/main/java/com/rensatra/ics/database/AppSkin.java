/*
 * Maps one row of the xUtils-managed "skin" table onto a Java object: each annotated field is read
 * from and written to the column named in its annotation, and _id is the row key. Every value
 * other than _id is held as a String, whether it holds an image, a color or a title, so any
 * parsing into colors or drawables happens in the callers. The getters and setters only read and
 * write fields, with no checks or conversions. Implementing Serializable lets a whole skin object
 * go through standard Java serialization.
 */
package com.rensatra.ics.database;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 皮肤表
 */
@Table(name = "skin")
public class AppSkin implements Serializable {

	/**
	 * isId = true marks this column as the table's key for xUtils. An object that has not been
	 * given a value keeps the Java default of 0.
	 */
	@Column(name = "_id", isId = true)
    private int _id;

	/**
	 * A plain String column. Nothing in this class makes it unique, so two rows may hold the same
	 * template name.
	 */
	@Column(name = "templateName")
	private String templateName;
	
    /**
     * Door values come in a normal and a highlight image plus a card background, each kept as a
     * String exactly as stored.
     */
    @Column(name = "doorImageNormal")
    private String doorImageNormal;
    
    /**
     * The column name repeats the field's spelling. Rows are matched on the annotation's name, so
     * renaming the field alone keeps existing data readable, but changing the name attribute would
     * not.
     */
    @Column(name = "doorCardBackgound")
    private String doorCardBackgound;
    
    @Column(name = "doorImageHighlight")
    private String doorImageHighlight;
    
    @Column(name = "parkingCardBackgound")
    private String parkingCardBackgound;
    
    /**
     * Kept as a String like every other value. Any numeric reading of it is left to the code that
     * uses the skin.
     */
    @Column(name = "cardBackgoundApla")
    private String cardBackgoundApla;
    
    /**
     * Color values in this class are Strings too. Their format is not checked here.
     */
    @Column(name = "naviBackgoundColor")
    private String naviBackgoundColor;
    
    @Column(name = "noticeHead")
    private String noticeHead;
    
    @Column(name = "tabBarBackgoundColor")
    private String tabBarBackgoundColor;
    
    @Column(name = "tabBar_FirstImageNormal")
    private String tabBar_FirstImageNormal;
    
    @Column(name = "tabBar_FirstTitleNormalColor")
    private String tabBar_FirstTitleNormalColor;
    
    @Column(name = "tabBar_FirstTitle")
    private String tabBar_FirstTitle;
    
    @Column(name = "tabBar_FirstImageHighlight")
    private String tabBar_FirstImageHighlight;
    
    @Column(name = "tabBar_FirstTitleHighlightColor")
    private String tabBar_FirstTitleHighlightColor;
    
    /**
     * Second tab, laid out exactly like the first.
     */
    @Column(name = "tabBar_SecondImageNormal")
    private String tabBar_SecondImageNormal;
    
    @Column(name = "tabBar_SecondTitleNormalColor")
    private String tabBar_SecondTitleNormalColor;
    
    @Column(name = "tabBar_SecondTitle")
    private String tabBar_SecondTitle;
    
    @Column(name = "tabBar_SecondImageHighlight")
    private String tabBar_SecondImageHighlight;
    
    @Column(name = "tabBar_SecondTitleHighlightColor")
    private String tabBar_SecondTitleHighlightColor;
    
    /**
     * Third tab. "Thrid" is used in the field, column and accessor names alike, so all of them
     * must keep that spelling for stored rows to match.
     */
    @Column(name = "tabBar_ThridImageNormal")
    private String tabBar_ThridImageNormal;
    
    @Column(name = "tabBar_ThridTitleNormalColor")
    private String tabBar_ThridTitleNormalColor;
    
    @Column(name = "tabBar_ThridTitle")
    private String tabBar_ThridTitle;
    
    @Column(name = "tabBar_ThridImageHighlight")
    private String tabBar_ThridImageHighlight;
    
    @Column(name = "tabBar_ThridTitleHighlightColor")
    private String tabBar_ThridTitleHighlightColor;

	/**
	 * Getters return the field as it stands. A field that was never set stays null, so callers
	 * must handle a missing value for any column.
	 */
	public String getCardBackgoundApla() {
		return cardBackgoundApla;
	}

	public String getDoorCardBackgound() {
		return doorCardBackgound;
	}

	public String getDoorImageHighlight() {
		return doorImageHighlight;
	}

	public String getDoorImageNormal() {
		return doorImageNormal;
	}

	public String getNaviBackgoundColor() {
		return naviBackgoundColor;
	}

	public String getNoticeHead() {
		return noticeHead;
	}

	public String getParkingCardBackgound() {
		return parkingCardBackgound;
	}

	public String getTabBarBackgoundColor() {
		return tabBarBackgoundColor;
	}

	public String getTabBar_FirstImageHighlight() {
		return tabBar_FirstImageHighlight;
	}

	public String getTabBar_FirstImageNormal() {
		return tabBar_FirstImageNormal;
	}

	public String getTabBar_FirstTitle() {
		return tabBar_FirstTitle;
	}

	public String getTabBar_FirstTitleHighlightColor() {
		return tabBar_FirstTitleHighlightColor;
	}

	public String getTabBar_FirstTitleNormalColor() {
		return tabBar_FirstTitleNormalColor;
	}

	public String getTabBar_SecondImageHighlight() {
		return tabBar_SecondImageHighlight;
	}

	public String getTabBar_SecondImageNormal() {
		return tabBar_SecondImageNormal;
	}

	public String getTabBar_SecondTitle() {
		return tabBar_SecondTitle;
	}

	public String getTabBar_SecondTitleHighlightColor() {
		return tabBar_SecondTitleHighlightColor;
	}

	public String getTabBar_SecondTitleNormalColor() {
		return tabBar_SecondTitleNormalColor;
	}

	public String getTabBar_ThridImageHighlight() {
		return tabBar_ThridImageHighlight;
	}

	public String getTabBar_ThridImageNormal() {
		return tabBar_ThridImageNormal;
	}

	public String getTabBar_ThridTitle() {
		return tabBar_ThridTitle;
	}

	public String getTabBar_ThridTitleHighlightColor() {
		return tabBar_ThridTitleHighlightColor;
	}

	public String getTabBar_ThridTitleNormalColor() {
		return tabBar_ThridTitleNormalColor;
	}

	public String getTemplateName() {
		return templateName;
	}

	/**
	 * Setters only change this in-memory object. Nothing in this class writes to the database, so
	 * a changed skin has to be saved through xUtils to persist.
	 */
	public void setCardBackgoundApla(String cardBackgoundApla) {
		this.cardBackgoundApla = cardBackgoundApla;
	}

	public void setDoorCardBackgound(String doorCardBackgound) {
		this.doorCardBackgound = doorCardBackgound;
	}

	public void setDoorImageHighlight(String doorImageHighlight) {
		this.doorImageHighlight = doorImageHighlight;
	}

	public void setDoorImageNormal(String doorImageNormal) {
		this.doorImageNormal = doorImageNormal;
	}

	public void setNaviBackgoundColor(String naviBackgoundColor) {
		this.naviBackgoundColor = naviBackgoundColor;
	}

	public void setNoticeHead(String noticeHead) {
		this.noticeHead = noticeHead;
	}

	public void setParkingCardBackgound(String parkingCardBackgound) {
		this.parkingCardBackgound = parkingCardBackgound;
	}

	public void setTabBarBackgoundColor(String tabBarBackgoundColor) {
		this.tabBarBackgoundColor = tabBarBackgoundColor;
	}

	public void setTabBar_FirstImageHighlight(String tabBar_FirstImageHighlight) {
		this.tabBar_FirstImageHighlight = tabBar_FirstImageHighlight;
	}

	public void setTabBar_FirstImageNormal(String tabBar_FirstImageNormal) {
		this.tabBar_FirstImageNormal = tabBar_FirstImageNormal;
	}

	public void setTabBar_FirstTitle(String tabBar_FirstTitle) {
		this.tabBar_FirstTitle = tabBar_FirstTitle;
	}

	public void setTabBar_FirstTitleHighlightColor(
			String tabBar_FirstTitleHighlightColor) {
		this.tabBar_FirstTitleHighlightColor = tabBar_FirstTitleHighlightColor;
	}

	public void setTabBar_FirstTitleNormalColor(String tabBar_FirstTitleNormalColor) {
		this.tabBar_FirstTitleNormalColor = tabBar_FirstTitleNormalColor;
	}

	public void setTabBar_SecondImageHighlight(String tabBar_SecondImageHighlight) {
		this.tabBar_SecondImageHighlight = tabBar_SecondImageHighlight;
	}

	public void setTabBar_SecondImageNormal(String tabBar_SecondImageNormal) {
		this.tabBar_SecondImageNormal = tabBar_SecondImageNormal;
	}

	public void setTabBar_SecondTitle(String tabBar_SecondTitle) {
		this.tabBar_SecondTitle = tabBar_SecondTitle;
	}

	public void setTabBar_SecondTitleHighlightColor(
			String tabBar_SecondTitleHighlightColor) {
		this.tabBar_SecondTitleHighlightColor = tabBar_SecondTitleHighlightColor;
	}

	public void setTabBar_SecondTitleNormalColor(
			String tabBar_SecondTitleNormalColor) {
		this.tabBar_SecondTitleNormalColor = tabBar_SecondTitleNormalColor;
	}

	public void setTabBar_ThridImageHighlight(String tabBar_ThridImageHighlight) {
		this.tabBar_ThridImageHighlight = tabBar_ThridImageHighlight;
	}

	public void setTabBar_ThridImageNormal(String tabBar_ThridImageNormal) {
		this.tabBar_ThridImageNormal = tabBar_ThridImageNormal;
	}

	public void setTabBar_ThridTitle(String tabBar_ThridTitle) {
		this.tabBar_ThridTitle = tabBar_ThridTitle;
	}

	public void setTabBar_ThridTitleHighlightColor(
			String tabBar_ThridTitleHighlightColor) {
		this.tabBar_ThridTitleHighlightColor = tabBar_ThridTitleHighlightColor;
	}

	public void setTabBar_ThridTitleNormalColor(String tabBar_ThridTitleNormalColor) {
		this.tabBar_ThridTitleNormalColor = tabBar_ThridTitleNormalColor;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public int get_id() {
		return _id;
	}

	/**
	 * Unlike the other setters, this returns the object itself, so it can be chained as in new
	 * AppSkin().set_id(3).setTemplateName(name).
	 */
	public AppSkin set_id(int _id) {
		this._id = _id;
		return this;
	}
}
