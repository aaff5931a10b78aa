// Stands in for the operation message of the app's ChatKit fork
// (cn.leancloud.chatkit.messages.AVIMOperationMessage): an untyped message whose content tells
// members that the conversation changed; it is not shown in the chat.
package cn.leancloud.chatkit.messages;

import cn.leancloud.im.v2.AVIMMessage;

public class AVIMOperationMessage extends AVIMMessage {
}
