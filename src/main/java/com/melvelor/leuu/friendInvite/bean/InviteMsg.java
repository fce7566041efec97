/*
 * One message template from the template response, with each field filled from the JSON key of the
 * same name: an id, a title, the template text, its type, an image URL and a game URL. WeChatShare
 * reads title, template and game URL from it to build the shared web page.
 */
package com.melvelor.leuu.friendInvite.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.melvelor.leuu.utils.obfuscate.DonotObfuscateClass;

@DonotObfuscateClass
public class InviteMsg{
	@JSONField(name = "game_url")
    private String game_url;

    /**
     * Boxed Long, so an id missing from the JSON is left null rather than 0.
     */
    @JSONField(name = "id")
    private Long id;

    @JSONField(name = "image_url")
    private String image_url;

    /**
     * WeChatShare sends this text as the description of the shared message.
     */
    @JSONField(name = "template")
    private String template;

    /**
     * Kept as a plain string; no check is made of its value.
     */
    @JSONField(name = "template_type")
    private String template_type;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "game_url")
	public String getGame_url() {
		return game_url;
	}

    @JSONField(name = "id")
	public Long getId() {
		return id;
	}

    @JSONField(name = "image_url")
	public String getImage_url() {
		return image_url;
	}

    @JSONField(name = "template")
	public String getTemplate() {
		return template;
	}
    @JSONField(name = "template_type")
	public String getTemplate_type() {
		return template_type;
	}

    @JSONField(name = "title")
	public String getTitle() {
		return title;
	}

    @JSONField(name = "game_url")
	public void setGame_url(String game_url) {
		this.game_url = game_url;
	}

    @JSONField(name = "id")
	public void setId(Long id) {
		this.id = id;
	}

    @JSONField(name = "image_url")
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

    @JSONField(name = "template")
	public void setTemplate(String template) {
		this.template = template;
	}

    @JSONField(name = "template_type")
	public void setTemplate_type(String template_type) {
		this.template_type = template_type;
	}

    @JSONField(name = "title")
	public void setTitle(String title) {
		this.title = title;
	}
    

}
