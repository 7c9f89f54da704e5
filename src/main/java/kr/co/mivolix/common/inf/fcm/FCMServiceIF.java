/*
 * Declares two ways to hand over a push: as separate type, device token, title and content, or as
 * one PushSendInfo.
 */
package kr.co.mivolix.common.inf.fcm;

import kr.co.mivolix.common.vo.PushSendInfo;

public interface FCMServiceIF {

	void send_FCM(String type, String tokenId, String title, String content);

	void send_FCM(PushSendInfo pushSendInfo);
}
