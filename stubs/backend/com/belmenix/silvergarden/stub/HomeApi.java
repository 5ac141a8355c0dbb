/*
 * Stand-in backend (stubs/): the Home tab's content. Banners, news articles (the notices are
 * MineApi's system notices), the help centre's contacts and questions, a novice guide per type,
 * the company profile, share materials with a picture per user standing for their invite QR code,
 * and the material library's posters (type 1) and roll-up banners (type 2). Pictures are small
 * PNGs made here and served from Backend.files.
 */
package com.belmenix.silvergarden.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;


public class HomeApi {
    /** How many of the newest articles the home page lists. */
    static final int HOME_ARTICLES = 5;

    /** A banner, article, share material or library image: each path answers the fields it has. */
    public static class Item {
        public String id, title, image, time, content, info;
    }

    private final Backend backend;
    public final List<Item> banners = new CopyOnWriteArrayList<>();
    public final List<Item> articles = new CopyOnWriteArrayList<>();
    public final List<Item> materials = new CopyOnWriteArrayList<>();
    /** The material library by type: "1" posters, "2" roll-up banners. */
    public final Map<String, List<Item>> library = new ConcurrentHashMap<>(Map.of("1", new CopyOnWriteArrayList<>(), "2", new CopyOnWriteArrayList<>()));
    /** Novice guide HTML by type "1".."6"; a type with none answers "". */
    public final Map<String, String> guides = new ConcurrentHashMap<>();
    public String worktime = "09:00-21:00";
    public String servicetel = "400-820-1234";
    public final List<Map<String, String>> qq = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> wechat = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> questions = new CopyOnWriteArrayList<>();
    public final Map<String, String> company = new LinkedHashMap<>();

    HomeApi(Backend backend) {
        this.backend = backend;
        banner("信用卡智能还款", 0x246EEF);
        banner("邀请好友赚分润", 0xF5A623);
        qq.add(Map.of("name", "客服小银", "qq", "800100001"));
        qq.add(Map.of("name", "客服小园", "qq", "800100002"));
        wechat.add(Map.of("name", "银园客服", "wechat", "silvergarden-kf1"));
        wechat.add(Map.of("name", "银园助手", "wechat", "silvergarden-kf2"));
        questions.add(Map.of("title", "如何添加信用卡？", "info", "在卡包页点击添加信用卡，填写卡号与预留手机号即可。"));
        questions.add(Map.of("title", "还款计划多久生效？", "info", "计划提交后立即生效，按计划日期自动执行。"));
        questions.add(Map.of("title", "如何升级会员？", "info", "在首页点击会员升级，选择等级并支付即可。"));
        String[] guideTitles = {"登录注册", "智能还款", "实名认证", "快捷收款", "邀请好友"};
        for (int i = 0; i < guideTitles.length; i++) {
            guides.put(String.valueOf(i + 1), "<h3>" + guideTitles[i] + "</h3><p>按页面提示一步步操作即可。</p>");
        }
        company.put("company_name", "银园生活科技有限公司");
        company.put("company_area", "广东省深圳市南山区");
        company.put("companyry", "高新技术企业");
        company.put("content", "<p>银园生活专注信用卡智能还款与收款服务。</p>");

        backend.route("Index/banner", r -> Backend.ok("获取成功", banners));
        backend.route("News/index", r -> Backend.ok("获取成功", MineApi.map("article", MineApi.page(newest(backend.mine.notices), r))));
        backend.route("Index/article_list", r -> {
            List<Item> newest = newest(articles);
            return Backend.ok("获取成功", MineApi.map("article", newest.subList(0, Math.min(HOME_ARTICLES, newest.size()))));
        });
        backend.route("News/article_list", r -> Backend.ok("获取成功", MineApi.map("article", MineApi.page(newest(articles), r))));
        backend.route("News/info", r -> {
            for (Item article : articles) {
                if (article.id.equals(r.get("id"))) {
                    return Backend.ok("获取成功", article);
                }
            }
            for (MineApi.Msg notice : backend.mine.notices) {
                if (notice.id.equals(r.get("id"))) {
                    return Backend.ok("获取成功", notice);
                }
            }
            return Backend.fail("0", "资讯不存在");
        });
        backend.route("Help/index", r -> Backend.ok("获取成功", MineApi.map("worktime", worktime, "servicetel", servicetel,
                "qq", qq, "wecaht", wechat, "a_list", questions)));
        backend.route("Xinshou/index", r -> Backend.ok("获取成功", guides.getOrDefault(r.get("type"), "")));
        backend.route("Company/index", r -> Backend.ok("获取成功", company));
        backend.route("Share/index", r -> Backend.ok("获取成功", MineApi.page(newest(materials), r)));
        backend.route("Share/info", r -> {
            User user = backend.caller(r);
            if (user == null) {
                return Backend.fail("0", "用户不存在");
            }
            for (Item material : materials) {
                if (material.id.equals(r.get("id"))) {
                    return Backend.ok("获取成功", MineApi.map("info", material.info, "url", backend.mine.inviteUrl(user),
                            "image", material.image, "qrcode", image("qrcode_" + user.id + ".png", user.id.hashCode())));
                }
            }
            return Backend.fail("0", "素材不存在");
        });
        backend.route("Share/downimg", r -> library.containsKey(r.get("type"))
                ? Backend.ok("获取成功", MineApi.page(newest(library.get(r.get("type"))), r))
                : Backend.fail("0", "素材类型不存在"));
    }

    /** Adds a banner with a picture in the given colour. */
    public Item banner(String title, int rgb) {
        Item banner = item(rgb);
        banner.title = title;
        banners.add(banner);
        return banner;
    }

    /** Publishes a news article (HTML content) dated today, with a picture. */
    public Item article(String title, String content) {
        Item article = item(0x7FA7E8);
        article.title = title;
        article.content = content;
        article.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        articles.add(article);
        return article;
    }

    /** Adds a share material: a picture with the text copied when it is shared. */
    public Item material(String info) {
        Item material = item(0xF5D08A);
        material.info = info;
        materials.add(material);
        return material;
    }

    /** Adds a picture to the material library's type ("1" posters, "2" roll-up banners). */
    public Item libraryImage(String type) {
        Item image = item(0xA8D8B9);
        library.get(type).add(image);
        return image;
    }

    private Item item(int rgb) {
        Item item = new Item();
        item.id = backend.newId();
        item.image = image("home_" + item.id + ".png", rgb);
        return item;
    }

    /** Serves a small PNG of one colour under the name (kept if it is there) and gives its URL. */
    private String image(String name, int rgb) {
        backend.files.computeIfAbsent(name, n -> Backend.png(90, 60, rgb, false));
        return backend.url() + "files/" + name;
    }

    private static <T> List<T> newest(List<T> all) {
        List<T> newest = new ArrayList<>(all);
        Collections.reverse(newest);
        return newest;
    }
}
