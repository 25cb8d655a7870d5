package com.mivino.TrampolineCocos2dv;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int cup=0x7f020000;
        public static final int diff0=0x7f020001;
        public static final int diff1=0x7f020002;
        public static final int diff2=0x7f020003;
        public static final int diff3=0x7f020004;
        public static final int diff4=0x7f020005;
        public static final int diff5=0x7f020006;
        public static final int ic_tab_name_selected=0x7f020007;
        public static final int ic_tab_name_unselected=0x7f020008;
        public static final int icon=0x7f020009;
    }
    public static final class id {
        public static final int btnSend=0x7f06000d;
        public static final int diff=0x7f060005;
        public static final int listView=0x7f06000b;
        public static final int ranking=0x7f060000;
        public static final int score=0x7f060002;
        public static final int textView1=0x7f060006;
        public static final int textView2=0x7f060007;
        public static final int textView3=0x7f060008;
        public static final int textView4=0x7f060009;
        public static final int textView5=0x7f06000a;
        public static final int user=0x7f060001;
        public static final int username=0x7f06000c;
        public static final int winimage=0x7f060003;
        public static final int winnumber=0x7f060004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int score_item_list=0x7f030001;
        public static final int scoreview=0x7f030002;
        public static final int username=0x7f030003;
    }
    public static final class raw {
        public static final int backgroundloop=0x7f040000;
        public static final int boost_item=0x7f040001;
        public static final int click=0x7f040002;
        public static final int game_over=0x7f040003;
        public static final int normal_landing=0x7f040004;
        public static final int perfect_landing=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
        public static final int parse_app_id=0x7f050002;
        public static final int parse_client_key=0x7f050003;
        public static final int parse_server=0x7f050004;
    }
}
