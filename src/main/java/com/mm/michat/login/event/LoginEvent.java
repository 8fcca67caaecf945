package com.mm.michat.login.event;

/**
 * Events of the login and register screens.
 */
public class LoginEvent {

    /**
     * The sex chosen for a new account, with the third-party login type and the invite code.
     */
    public static class ChoosesexEvent {
        private String sex;
        private String thirdlogintype;
        private String invite_num;

        public ChoosesexEvent(String sex, String thirdlogintype, String invite_num) {
            this.sex = sex;
            this.thirdlogintype = thirdlogintype;
            this.invite_num = invite_num;
        }

        public String getSex() {
            return sex;
        }

        public String getInvite_num() {
            return invite_num;
        }
    }

    /**
     * Asks the register screen to close when isClose is set.
     */
    public static class CloseEvent {
        private boolean isClose;

        public boolean getIsClose() {
            return isClose;
        }
    }
}
