/*
 * A user profile from the home package, used as the author type in ArticleInfo and TimelyInfo. It
 * holds contact details, a licence number, education, experience, awards, specialist fields and
 * the law office.
 */
package com.lx.lcsp.home.entity;

import com.lx.lcsp.main.entity.Awards;
import com.lx.lcsp.main.entity.Dic;
import com.lx.lcsp.main.entity.Education;
import com.lx.lcsp.main.entity.LawOffice;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
	public String uid;

	public String realName;
	public String nickName;
	public String company;
	public String position;
	/**
	 * profession is an Integer, so it stays null rather than 0 when unset.
	 */
	public Integer profession;
	public String province;
	public String city;
	public String mobileNum;
	public String licenseNo; // 执业证号
	public String hightDiploma; //最高学历
	public String description;
	public String avatarUrl;
	public String backImgUrl;
	public ArrayList<Dic> proField; // 专业领域
	public LawOffice lawOffice; //所属律所

	public String email;
	public String weixin;
	public String qq;
	public String school; //毕业院校
	public ArrayList<Education> experience; //工作经历
	public ArrayList<Education> education; //教育经历
	public ArrayList<Awards> awards; //获奖奖项

}
