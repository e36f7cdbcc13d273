/*
 * Callback an activity implements to learn which back-handling fragment is current.
 */
package app.chatui;

/**
* 为某Activity本身（非嵌套的Fragment）添加对Fragment的back事件交互能力
*/
public interface BackHandledHost {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
