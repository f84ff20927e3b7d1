package com.wang.explorer;

public final class R {
	public static final class attr {
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f040000;
		public static final int activity_vertical_margin=0x7f040001;
	}
	public static final class drawable {
		public static final int bt1=0x7f020000;
		public static final int bt2=0x7f020001;
		public static final int bt3=0x7f020002;
		public static final int bt4=0x7f020003;
		public static final int bts=0x7f020004;
		public static final int bts2=0x7f020005;
		public static final int home=0x7f020006;
		public static final int ic_launcher=0x7f020007;
		public static final int icon=0x7f020008;
		public static final int launch=0x7f020009;
		public static final int prob=0x7f02000a;
	}
	public static final class id {
		public static final int action_settings=0x7f08000d;
		public static final int addressInput=0x7f080001;
		public static final int btb=0x7f080006;
		public static final int bte=0x7f080009;
		public static final int btf=0x7f080008;
		public static final int bth=0x7f080005;
		public static final int btr=0x7f080007;
		public static final int go=0x7f080002;
		public static final int homepage=0x7f08000b;
		public static final int imageView1=0x7f08000c;
		public static final int linearLayout1=0x7f080000;
		public static final int linearLayout2=0x7f080004;
		public static final int progressBar1=0x7f08000a;
		public static final int webView=0x7f080003;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int sp=0x7f030001;
	}
	public static final class menu {
		public static final int main=0x7f070000;
	}
	public static final class string {
		public static final int action_settings=0x7f050001;
		public static final int app_name=0x7f050000;
		public static final int hello_world=0x7f050002;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f060000;
		public static final int AppTheme=0x7f060001;
		public static final int newpro=0x7f060002;
	}
}
