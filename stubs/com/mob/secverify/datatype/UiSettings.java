// Stand-in for MobTech SecVerify's UiSettings: the look of the one-tap sign-in page (the stand-in shows no page).
package com.mob.secverify.datatype;

/**
 * Every setter here ignores its value and build() returns an empty UiSettings, unlike MobTech's
 * builder, which keeps each value to style the one-tap page.
 */
public class UiSettings {

    public static class Builder {
        public Builder setLoginBtnImgId(int value) {
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            return this;
        }

        public Builder setNumberSizeId(int value) {
            return this;
        }

        public Builder setSwitchAccColorId(int value) {
            return this;
        }

        public Builder setSwitchAccTextSize(int value) {
            return this;
        }

        public Builder setSwitchAccText(String value) {
            return this;
        }

        public Builder setCheckboxHidden(boolean value) {
            return this;
        }

        public Builder setCheckboxImgId(int value) {
            return this;
        }

        public Builder setCheckboxDefaultState(boolean value) {
            return this;
        }

        public Builder setAgreementColorId(int value) {
            return this;
        }

        public Builder setCusAgreementNameId1(int value) {
            return this;
        }

        public Builder setCusAgreementUrl1(String value) {
            return this;
        }

        public Builder setCusAgreementColor1(int value) {
            return this;
        }

        public Builder setCusAgreementNameId2(int value) {
            return this;
        }

        public Builder setCusAgreementUrl2(String value) {
            return this;
        }

        public Builder setCusAgreementColor2(int value) {
            return this;
        }

        public Builder setAgreementGravityLeft(boolean value) {
            return this;
        }

        public Builder setAgreementOffsetBottomY(int value) {
            return this;
        }

        public Builder setAgreementTextStart(int value) {
            return this;
        }

        public Builder setAgreementTextAnd1(int value) {
            return this;
        }

        public UiSettings build() {
            return new UiSettings();
        }
    }
}
