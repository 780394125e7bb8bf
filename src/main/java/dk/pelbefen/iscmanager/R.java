package dk.pelbefen.iscmanager;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int ic_menu_gallery=0x7f020001;
        public static final int ic_menu_info_details=0x7f020002;
        public static final int ic_menu_notifications=0x7f020003;
        public static final int ic_notification_clear_all=0x7f020004;
        public static final int kero=0x7f020005;
    }
    public static final class id {
        public static final int DNSaddress=0x7f070021;
        public static final int DatePicker=0x7f070004;
        public static final int DatePicker_end=0x7f070030;
        public static final int EntryName=0x7f070020;
        public static final int LinearLayout1=0x7f070001;
        public static final int TextViewStart=0x7f070029;
        public static final int TextViewStop=0x7f07002b;
        public static final int TimePicker=0x7f070006;
        public static final int Value=0x7f070007;
        public static final int action_settings=0x7f070035;
        public static final int buttonLayout=0x7f07001e;
        public static final int button_cancel=0x7f070003;
        public static final int button_login=0x7f070019;
        public static final int button_ok=0x7f070002;
        public static final int button_start=0x7f07002a;
        public static final int button_stop=0x7f07002c;
        public static final int checkBox_passive=0x7f070026;
        public static final int create_button=0x7f07001f;
        public static final int datePicker_begin=0x7f070027;
        public static final int datePicker_end=0x7f070028;
        public static final int domain_text=0x7f070017;
        public static final int event_list=0x7f07000b;
        public static final int eventlist_index=0x7f070008;
        public static final int eventlist_text=0x7f07000a;
        public static final int eventlist_variable=0x7f070009;
        public static final int flatmenu_header=0x7f07000e;
        public static final int flatmenu_var=0x7f07000f;
        public static final int image=0x7f070013;
        public static final int linearLayout1=0x7f070005;
        public static final int linearLayout2=0x7f07000c;
        public static final int list=0x7f07000d;
        public static final int login_password=0x7f070025;
        public static final int main_menu=0x7f07001a;
        public static final int name_text=0x7f070012;
        public static final int optionmenu_about=0x7f07001d;
        public static final int optionmenu_acknowledge=0x7f07001c;
        public static final int optionmenu_events=0x7f07001b;
        public static final int password_text=0x7f070015;
        public static final int phonebookdns=0x7f070023;
        public static final int phonebookentryname=0x7f070022;
        public static final int relativeLayout1=0x7f070024;
        public static final int scrollView1=0x7f07002d;
        public static final int spinner_value=0x7f070000;
        public static final int textView1=0x7f070010;
        public static final int textView2=0x7f070011;
        public static final int textView3=0x7f070014;
        public static final int textView4=0x7f070016;
        public static final int textView5=0x7f070018;
        public static final int timePicker_begin=0x7f07002e;
        public static final int timePicker_end=0x7f07002f;
        public static final int timerentry_list=0x7f070031;
        public static final int timerentrylist_begin=0x7f070032;
        public static final int timerentrylist_end=0x7f070033;
        public static final int trend_view=0x7f070034;
    }
    public static final class layout {
        public static final int activity_header=0x7f030000;
        public static final int cbentry=0x7f030001;
        public static final int date_picker=0x7f030002;
        public static final int date_time_picker=0x7f030003;
        public static final int doubleentry=0x7f030004;
        public static final int eventlist=0x7f030005;
        public static final int events=0x7f030006;
        public static final int flatmenu=0x7f030007;
        public static final int flatmenulist=0x7f030008;
        public static final int login=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int menu=0x7f03000b;
        public static final int phonebook=0x7f03000c;
        public static final int phonebookentry=0x7f03000d;
        public static final int phonebooklist=0x7f03000e;
        public static final int sidpw=0x7f03000f;
        public static final int time_picker=0x7f030010;
        public static final int timer_holiday=0x7f030011;
        public static final int timer_jtdl=0x7f030012;
        public static final int timer_spcday=0x7f030013;
        public static final int timerentrymenu=0x7f030014;
        public static final int timerentrymenulist=0x7f030015;
        public static final int trend=0x7f030016;
        public static final int weektime_picker=0x7f030017;
    }
    public static final class menu {
        public static final int header=0x7f060000;
        public static final int menu=0x7f060001;
    }
    public static final class string {
        public static final int about=0x7f050028;
        public static final int acknowledge=0x7f050027;
        public static final int action_settings=0x7f05002a;
        public static final int app_name=0x7f050001;
        public static final int appheader=0x7f050008;
        public static final int cancel=0x7f050007;
        public static final int create=0x7f050016;
        public static final int delete=0x7f050017;
        public static final int device_id=0x7f050024;
        public static final int domain=0x7f050004;
        public static final int edit=0x7f050015;
        public static final int empty=0x7f050005;
        public static final int entry_dns=0x7f05001a;
        public static final int entry_name=0x7f050019;
        public static final int events=0x7f050026;
        public static final int events_header=0x7f05000b;
        public static final int hello=0x7f050000;
        public static final int hello_world=0x7f05002b;
        public static final int illegal_copy=0x7f050025;
        public static final int invaliddate=0x7f050013;
        public static final int load_menu=0x7f05000e;
        public static final int loading=0x7f050009;
        public static final int login=0x7f050002;
        public static final int name=0x7f050006;
        public static final int no=0x7f050023;
        public static final int ok=0x7f05000c;
        public static final int olddate=0x7f050012;
        public static final int password=0x7f050003;
        public static final int phonebook=0x7f050018;
        public static final int phonebook_choice=0x7f05001f;
        public static final int phonebook_create=0x7f05000a;
        public static final int phonebook_delete=0x7f05001b;
        public static final int phonebook_edit=0x7f05001c;
        public static final int phonebook_select=0x7f05001e;
        public static final int picture_select=0x7f05001d;
        public static final int quit=0x7f050020;
        public static final int really_quit=0x7f050021;
        public static final int start=0x7f050010;
        public static final int stop=0x7f050011;
        public static final int timer_passive=0x7f05000f;
        public static final int title_activity_header=0x7f05002c;
        public static final int title_activity_menu=0x7f050029;
        public static final int trend=0x7f050014;
        public static final int value=0x7f05000d;
        public static final int yes=0x7f050022;
    }
}
