/*
 * Holds the init reply's data as parsed by Gson, which fills fields by matching JSON keys to these
 * field names. Gson builds it through the implicit no-argument constructor, so field initializers
 * run and any key missing from the reply keeps its default: "" for most strings, null for router
 * and float_icon_url, 1 for ad_platform, is_save_account and is_use_new_pay, and 0 for the other
 * numbers. Most fields are read-only after parsing; a few have setters, the router flag has its
 * own pair of toggles, and needUpdateFloatIcon compares a new icon address with the stored one.
 */
package com.bg.sdk.init;

public class BGInitModel {
    private int id;
    private int is_login;//是否需要登录
    private String login_notice_url = "";//登录公告地址
    private String verify_realname_url = "";
    /**
     * Still filled by Gson and still reachable through the setter and deprecated getter below.
     */
    @Deprecated
    private int is_verify_realname;//(deprcated)
    private int is_login_notice;//是否需要登录公告
    private int is_pay;//是否需要支付
    private String pay_notice = "";//支付公告地址（老支付使用）
    private int is_float;//是否插入浮动按钮
    private String user_url = "";//账户中心地址
    private int is_user;//用户中心是否开启
    private int is_customer;//是否开启客服中心
    private String customer_url = "";//客服中心地址
    private int is_bbs;//论坛是否开启
    private String bbs_url = "";//论地址
    /**
     * Kept as the raw string from the reply; nothing here checks it against any set of levels.
     */
    private String log_level = "";
    private String contact_content = "";//客服中心联系方式
    private int is_auto_login;//游戏SDK初始化成功后是否自动登录取决于此字段
    private String protocal_url = "";//用户注册协议地址
    private int is_show_logo;//是否开屏显示logo
    private int is_show_txt;//是否开屏显示文字
    private int is_visitor_reg;//是否游客注册
    private int show_bind_page;
    private int skin;
    /**
     * Stored as the reply's text, not parsed into a time.
     */
    private String updated_at = "";//上次更新时间
    private int is_news;//是否显示新闻
    private int is_gift_package;//是否显示礼包功能
    private int is_coupon;//是否显示代金券功能
    private String news_url = "";//新闻地址
    private String gift_package_url = "";//礼包地址
    private String coupon_url = "";//代金券地址
    private int is_h5_game;//H5游戏功能是否开启
    private String h5_game_url = "";//H5游戏地址
    private String forget_psw_customer_url = "";//忘记密码地址
    private String quit_url = "";//退出时固定显示地址
    private String find_url = "";//退出时精彩推荐地址
    private String recommend_url = "";//精彩推荐地址
    private int is_find;
    private int is_quit;
    private int is_recommend;
    private String float_ex_url = "";//浮动按钮地址
    private int is_website;//是否开启官网
    private String website_url = "";//官网网址
    /**
     * The explicit 0 equals the int default; it stays 0 when the reply lacks the key.
     */
    private int is_share = 0;//是否分享
    private String share_url = "";//分享地址
    private int is_vip = 0;//是否开启VIP功能
    private String vip_url = "";//VIP地址
    private String qq = "";//公司QQ
    private int is_must_realname = 0;//是否实名认证
    private String box_main_url = "";
    private String splash_recommend_url = "";//开屏精彩推荐
    private int is_splash_recommend = 0;//是否显示开屏精彩推荐
    /**
     * Reads back as 1, not 0, when the reply has no ad_platform key.
     */
    private int ad_platform = 1;//广告数据来源平台
    private int is_tx_login = 0;//是否直接同信登录（不显示同信登录弹框）
    /**
     * Unlike the other flags, this one is changed in place by setRouterStatus and
     * resetRouterStatus after parsing.
     */
    private int is_get_router = 0;//1为已经获取到router
    private int is_game;//是否开启游戏功能
    /**
     * No initializer, so a reply without a router key leaves it null rather than "", and callers
     * must handle null.
     */
    private String router;//路由
    /**
     * Starts null; needUpdateFloatIcon treats null as no icon yet and compares new addresses
     * against it.
     */
    private String float_icon_url = null;//浮动按钮地址
    /**
     * Defaults to 1 and has no setter, so here only the parsed reply can change it.
     */
    private int is_save_account = 1;
    private int is_use_new_pay = 1;//是否使用通道列表支付，否则使用老支付链接

    public int getIs_use_new_pay() {
        return is_use_new_pay;
    }

    public void setIs_use_new_pay(int is_use_new_pay) {
        this.is_use_new_pay = is_use_new_pay;
    }

    /**
     * Returns true when the given address differs from the stored one, with null as a value of its
     * own: null against stored null gives false, "a" against stored null gives true, null against
     * stored "a" gives true, "a" against stored "a" gives false.
     */
    public boolean needUpdateFloatIcon(String url){
        //启动时新的和老的icon地址可能都会是null
        if (url == null) {
            // Checked first because url.equals would throw on a null url.
            return float_icon_url != null;
        }
        return !url.equals(float_icon_url);
    }

    public int getIs_save_account() {
        return is_save_account;
    }

    public String getFloat_icon_url() {
        return float_icon_url;
    }

    /**
     * Storing the address after an update makes the next needUpdateFloatIcon call with the same
     * url return false.
     */
    public void setFloat_icon_url(String float_icon_url) {
        this.float_icon_url = float_icon_url;
    }

    public int getIs_get_router() {
        return is_get_router;
    }

    /**
     * Sets the flag to 0; setRouterStatus sets it to 1, the value the field comment reads as
     * router obtained.
     */
    public void resetRouterStatus(){
        is_get_router = 0;
    }
    public void setRouterStatus(){
        is_get_router = 1;
    }

    public String getRouter() {
        return router;
    }

    /**
     * Setting the router text leaves is_get_router unchanged; the flag is moved separately.
     */
    public void setRouter(String router) {
        this.router = router;
    }

    public int getIs_game() {
        return is_game;
    }

    public void setIs_game(int is_game) {
        this.is_game = is_game;
    }

    public String getBox_main_url() {
        return box_main_url;
    }

    public void setBox_main_url(String box_main_url) {
        this.box_main_url = box_main_url;
    }

    public void setIs_verify_realname(int is_verify_realname) {
        this.is_verify_realname = is_verify_realname;
    }

    public void setFloat_ex_url(String float_ex_url) {
        this.float_ex_url = float_ex_url;
    }

    public int getIs_splash_recommend() {
        return is_splash_recommend;
    }

    public String getSplash_recommend_url() {
        return splash_recommend_url;
    }

    public int getAd_platform() {
        return ad_platform;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public int getIs_tx_login() {
        return is_tx_login;
    }

    public String getFloat_ex_url() {
        return float_ex_url;
    }

    public int getIs_website() {
        return is_website;
    }

    public int getIs_share() {
        return is_share;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getIs_find() {
        return is_find;
    }

    public int getIs_quit() {
        return is_quit;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getQq() {
        return qq;
    }

    public String getQuit_url() {
        return quit_url;
    }

    public String getFind_url() {
        return find_url;
    }

    public String getRecommend_url() {
        return recommend_url;
    }

    public int getIs_must_realname() {
        return is_must_realname;
    }

    public int getIs_h5_game() {
        return is_h5_game;
    }

    public void setIs_h5_game(int is_h5_game) {
        this.is_h5_game = is_h5_game;
    }

    public String getForget_psw_customer_url() {
        return forget_psw_customer_url;
    }

    public void setForget_psw_customer_url(String forget_psw_customer_url) {
        this.forget_psw_customer_url = forget_psw_customer_url;
    }

    public String getH5_game_url() {
        return h5_game_url;
    }

    public void setH5_game_url(String h5_game_url) {
        this.h5_game_url = h5_game_url;
    }

    public int getId() {
        return id;
    }

    public int getIs_login() {
        return is_login;
    }

    public String getLogin_notice_url() {
        return login_notice_url;
    }

    public String getVerify_realname_url() {
        return verify_realname_url;
    }

    /**
     * Deprecated along with its field; it returns whatever the reply or the setter last stored.
     */
    @Deprecated
    public int getIs_verify_realname() {
        return is_verify_realname;
    }

    public int getIs_login_notice() {
        return is_login_notice;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public String getPay_notice() {
        return pay_notice;
    }

    public int getIs_float() {
        return is_float;
    }

    public String getUser_url() {
        return user_url;
    }

    public int getIs_user() {
        return is_user;
    }

    public int getIs_customer() {
        return is_customer;
    }

    public String getCustomer_url() {
        return customer_url;
    }

    public int getIs_bbs() {
        return is_bbs;
    }

    public String getBbs_url() {
        return bbs_url;
    }

    public String getLog_level() {
        return log_level;
    }

    public String getContact_content() {
        return contact_content;
    }

    public int getIs_auto_login() {
        return is_auto_login;
    }

    public String getProtocal_url() {
        return protocal_url;
    }

    public int getIs_show_logo() {
        return is_show_logo;
    }

    public int getIs_show_txt() {
        return is_show_txt;
    }

    public int getIs_visitor_reg() {
        return is_visitor_reg;
    }

    public int getShow_bind_page() {
        return show_bind_page;
    }

    public int getSkin() {
        return skin;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * The news, gift package and coupon switches each pair with an address getter below; an
     * address key missing from the reply reads back as "".
     */
    public int getIs_news() {
        return is_news;
    }

    public int getIs_gift_package() {
        return is_gift_package;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public String getNews_url() {
        return news_url;
    }

    public String getGift_package_url() {
        return gift_package_url;
    }

    /**
     * Returns "" rather than null when the reply omitted coupon_url.
     */
    public String getCoupon_url() {
        return coupon_url;
    }
}
