// Stand-in for the easemob chat SDK (com.easemob): receives the chat events it was registered for.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
