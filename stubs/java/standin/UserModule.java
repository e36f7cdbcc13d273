// Stand-in backend (see StandInServer): the User.* services.
package standin;

class UserModule {
    static void register(StandInServer server) {
        server.route("User.getBaseInfo", UserModule::getBaseInfo);
    }

    static Reply getBaseInfo(Call call) {
        State.User user = call.user();
        return Reply.ok(user.profile);
    }
}
