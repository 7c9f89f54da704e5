/*
 * Holds one push request immutably: platform type, device token, title and content. It is the item
 * that FCMService puts on FCMRepService's queue and that FCMScheduler polls off and sends.
 */
package kr.co.mivolix.common.vo;

import org.json.simple.JSONObject;

public class PushSendInfo {

	private final String type;
	private final String tokenId;
	private final String title;
	private final String content;

	public PushSendInfo(String type, String tokenId, String title, String content) {
		this.type = type;
		this.tokenId = tokenId;
		this.title = title;
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public String getTokenId() {
		return tokenId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Null fields are written as JSON null, and keys come out in json-simple's HashMap order, not
	 * in declaration order.
	 */
	public String toJSONString() {
		JSONObject obj = new JSONObject();
		obj.put("type", type);
		obj.put("tokenId", tokenId);
		obj.put("title", title);
		obj.put("content", content);
		return obj.toJSONString();
	}
}
