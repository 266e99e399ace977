// Stand-in for the easemob chat SDK (com.easemob): the SDK's environment setting.
package com.easemob.chat;

public class EMChatConfig {

    public enum EMEnvMode {
        EMSandboxMode,
        EMProductMode
    }
}
