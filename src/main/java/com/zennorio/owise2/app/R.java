package com.zennorio.owise2.app;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static int assets_images_banners_trends_tile1=2131230916;
    public static int assets_images_banners_trends_tile10=2131230917;
    public static int assets_images_banners_trends_tile11=2131230918;
    public static int assets_images_banners_trends_tile2=2131230919;
    public static int assets_images_banners_trends_tile3=2131230920;
    public static int assets_images_banners_trends_tile4=2131230921;
    public static int assets_images_banners_trends_tile6=2131230922;
    public static int assets_images_banners_trends_tile7=2131230923;
    public static int assets_images_banners_trends_tile8=2131230924;
    public static int assets_images_banners_trends_tile9=2131230925;
    public static int assets_images_icons_background=2131230926;
    public static int assets_images_icons_sdm=2131230927;
    public static int assets_images_intro_intro1=2131230928;
    public static int assets_images_intro_intro2=2131230929;
    public static int assets_images_intro_intro3=2131230930;
    public static int assets_images_intro_intro4=2131230931;
    public static int assets_images_partners_maggies=2131230932;
    public static int assets_images_partners_nesta=2131230933;
    public static int assets_images_partners_prostatecanceruk=2131230934;
    public static int assets_images_partners_prostatescotland=2131230935;
    public static int assets_images_partners_woscan=2131230936;
    public static int assets_images_personalize_personalize=2131230937;
    public static int assets_images_placeholders_engb_treatments=2131230938;
    public static int assets_images_placeholders_engb_trends=2131230939;
    public static int assets_images_placeholders_nlnl_treatments=2131230940;
    public static int assets_images_placeholders_nlnl_trends=2131230941;
    public static int assets_images_profilequestions_962b540786ed4bf29d3bf21850350b65_5694d29fa78048ceb0b2b2069c67f21a=2131230942;
    public static int assets_images_profilequestions_962b540786ed4bf29d3bf21850350b65_866efcdff58b4503a11effd4282a539f=2131230943;
    public static int assets_images_profilequestions_962b540786ed4bf29d3bf21850350b65_96f9370b1cea4da6b7edc2870b3b8abd=2131230944;
    public static int assets_images_profilequestions_962b540786ed4bf29d3bf21850350b65_d0a4e0e14fd848c5a48ce2d9d2fec60a=2131230945;
    public static int assets_images_questionnaires_emptystate=2131230946;
    public static int launch_screen=2131231089;
    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_alerttriangle=2131231119;
    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_chevronleft=2131231120;
    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_chevronright=2131231121;
    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_close=2131231122;
    public static int node_modules_reactnative_libraries_logbox_ui_logboximages_loader=2131231123;
    public static int node_modules_reactnativecalendars_src_calendar_img_next=2131231124;
    public static int node_modules_reactnativecalendars_src_calendar_img_previous=2131231125;
    public static int node_modules_reactnativecalendars_src_img_down=2131231126;
    public static int node_modules_reactnativecalendars_src_img_up=2131231127;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backicon=2131231128;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_src_assets_backiconmask=2131231129;
    public static int node_modules_reactnavigation_elements_src_assets_backicon=2131231130;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=2131231131;
    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backicon=2131231132;
    public static int node_modules_reactnavigation_stack_node_modules_reactnavigation_elements_src_assets_backiconmask=2131231133;
    public static int rn_edit_text_material=2131231150;

    private drawable() {
    }
  }

  public static final class integer {
    public static int react_native_dev_server_port=2131427382;

    private integer() {
    }
  }

  public static final class layout {
    public static int launch_screen=2131558465;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher=2131689472;
    public static int ic_launcher_round=2131689473;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons=2131820545;

    private raw() {
    }
  }

  public static final class string {
    public static int CodePushDeploymentKey=2131886080;
    public static int app_name=2131886112;
    public static int default_notification_channel_id=2131886181;
    public static int expo_runtime_version=2131886239;
    public static int gcm_defaultSenderId=2131886251;
    public static int google_api_key=2131886253;
    public static int google_app_id=2131886254;
    public static int google_crash_reporting_api_key=2131886255;
    public static int google_storage_bucket=2131886256;
    public static int project_id=2131886359;

    private string() {
    }
  }

  public static final class color {
    public static int primary_dark=2131100245;

    private color() {
    }
  }

  public static final class style {
    public static int AppTheme=2131951626;
    public static int SpinnerDropDownItem=2131952033;
    public static int SpinnerItem=2131952034;

    private style() {
    }
  }
}
