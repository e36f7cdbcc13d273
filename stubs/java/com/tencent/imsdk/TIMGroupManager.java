// Stand-in for the Tencent IM SDK's TIMGroupManager (see TIMManager): joining a group is recorded
// by the stand-in server ("Tim.joinGroup"). Only the members the app calls are here.
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        String me = manager.user;
        manager.worker.execute(() -> {
            try {
                manager.call("Tim.joinGroup", "identifier", me, "usersig", manager.sig(), "group", groupId, "reason", reason);
                manager.main.post(() -> {
                    if (callBack != null) callBack.onSuccess();
                });
            } catch (TIMManager.Failure f) {
                manager.main.post(() -> {
                    if (callBack != null) callBack.onError(f.code, f.getMessage());
                });
            }
        });
    }
}
