/*
 * Thin wrapper over the IM kit's conversation service. Every call looks the service up again
 * through IMManager, so nothing is cached here and IMManager must be set up before any method
 * runs. getPeerUserId reads the other party only from point-to-point conversations.
 */
package atom.huiyou.huiyou;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

import java.util.List;

public class ConversationManager {

    /**
     * Looked up on every call rather than kept in a field.
     */
    private IYWConversationService conversationService() {
        return IMManager.getInstance().getImKit().getConversationService();
    }

    public List getConversations() {
        return conversationService().getConversationList();
    }

    public void deleteConversation(YWConversation conversation) {
        conversationService().deleteConversation(conversation);
    }

    public String getPeerUserId(YWConversation conversation) {
        // A null conversation and any non-P2P type both yield an empty string rather than null, so
        // callers cannot tell the two cases apart.
        if (conversation == null) {
            return "";
        } else if (conversation.getConversationType() == YWConversationType.P2P) {
            // 将基类YWConversationBody转化为子类YWP2PConversationBody后可以获取对方用户信息
            YWP2PConversationBody conversationBody = (YWP2PConversationBody)conversation.getConversationBody();
            // The cast holds because the type was checked as P2P just above.
            return conversationBody.getContact().getUserId();
        } else {
            return "";
        }
    }

}
