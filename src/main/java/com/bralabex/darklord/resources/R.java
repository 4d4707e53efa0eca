package com.bralabex.darklord.resources;

public final class R
{

    public static final class xml
    {

        public static final int network_security_config = 0x7f050000;

        public xml()
        {
        }
    }

    public static final class style
    {

        public static final int Theme_Transparent = 0x7f080133;

        public style()
        {
        }
    }

    public static final class string
    {

        public static final int app_name = 0x7f060040;
        public static final int facebook_app_id = 0x7f06004e;
        public static final int fb_login_protocol_scheme = 0x7f06004f;
        public static final int server_client_id = 0x7f060057;
        public static final int text_btn_guest = 0x7f060058;

        public string()
        {
        }
    }

    public static final class layout
    {

        public static final int activity_main = 0x7f03001b;

        public layout()
        {
        }
    }

    public static final class integer
    {

        public static final int google_play_services_version = 0x7f0c0004;

        public integer()
        {
        }
    }

    public static final class id
    {

        public static final int btn_facebook_login = 0x7f0b007c;
        public static final int btn_google_login = 0x7f0b007b;
        public static final int btn_guest_login = 0x7f0b007d;

        public id()
        {
        }
    }

    public static final class drawable
    {

        public static final int alramicon = 0x7f020053;
        public static final int alramicon24 = 0x7f020054;
        public static final int alramicon36 = 0x7f020055;
        public static final int alramicon48 = 0x7f020056;
        public static final int alramicon72 = 0x7f020057;
        public static final int alramicon96 = 0x7f020058;

        public drawable()
        {
        }
    }

    public static final class color
    {

        public static final int DarkLord = 0x7f0a0009;
        public static final int colorAccent = 0x7f0a0020;
        public static final int colorPrimary = 0x7f0a0021;
        public static final int colorPrimaryDark = 0x7f0a0022;
        public static final int transparent = 0x7f0a0062;

        public color()
        {
        }
    }

}
