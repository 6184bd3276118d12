package john.john.john;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int logo=0x7f020001;
        public static final int promotion1=0x7f020002;
    }
    public static final class id {
        public static final int TextView01=0x7f060001;
        public static final int btn_exit=0x7f060024;
        public static final int btn_rb1=0x7f060009;
        public static final int btn_rb2=0x7f06000a;
        public static final int btn_rb3=0x7f06000b;
        public static final int btn_rb4=0x7f06000c;
        public static final int btn_reset=0x7f060023;
        public static final int btn_see_mamual=0x7f060026;
        public static final int btn_vol_down=0x7f060007;
        public static final int btn_vol_up=0x7f060006;
        public static final int progress_bar_cycle_1=0x7f060012;
        public static final int progress_bar_cycle_2=0x7f060016;
        public static final int progress_bar_cycle_3=0x7f06001a;
        public static final int progress_bar_cycle_4=0x7f06001e;
        public static final int progress_bar_rest_1=0x7f060014;
        public static final int progress_bar_rest_2=0x7f060018;
        public static final int progress_bar_rest_3=0x7f06001c;
        public static final int progress_bar_rest_4=0x7f060020;
        public static final int radiogroup01=0x7f060008;
        public static final int tableRow1=0x7f060022;
        public static final int tableRow2=0x7f060002;
        public static final int tableRow3=0x7f060021;
        public static final int tableRow4=0x7f060025;
        public static final int tableRow5=0x7f06000d;
        public static final int tableRow6=0x7f060005;
        public static final int tableRow7=0x7f060027;
        public static final int tableRow8=0x7f060000;
        public static final int text1=0x7f060029;
        public static final int text2=0x7f060028;
        public static final int text_cycle_1=0x7f060011;
        public static final int text_cycle_2=0x7f060015;
        public static final int text_cycle_3=0x7f060019;
        public static final int text_cycle_4=0x7f06001d;
        public static final int text_rest_1=0x7f060013;
        public static final int text_rest_2=0x7f060017;
        public static final int text_rest_3=0x7f06001b;
        public static final int text_rest_4=0x7f06001f;
        public static final int text_vol_max=0x7f060003;
        public static final int text_vol_now=0x7f060004;
        public static final int toggle_button_mute=0x7f06000f;
        public static final int toggle_button_run=0x7f06000e;
        public static final int toggle_button_test=0x7f060010;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int sample=0x7f040000;
        public static final int white_noise=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
