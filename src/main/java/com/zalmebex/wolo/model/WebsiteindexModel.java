/*
 * Lombok-generated accessors group the three company value objects, for the website, Weibo and
 * WeChat.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class WebsiteindexModel
{

	// 官网相关信息
	private CompanyWebsiteVO companyWebsiteVO;
	// 微博相关信息
	private CompanyWeiBoVO companyWeiBoVO;
	// 微信相关信息
	private CompanyWeChatVO companyWeChatVO;

}
