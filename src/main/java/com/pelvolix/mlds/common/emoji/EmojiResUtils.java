/*
 * Builds collections that pair resolved resource text with ExpressionBean objects holding a string
 * id, a drawable id, a label and two image file names. A static block fills the shared key list
 * once, when the class is first initialised. Each of the four builder methods creates a fresh
 * collection on every call and resolves its strings through res, which delegates to
 * ResourceUtils.getString. The two map builders give lookup by resolved text, and the two list
 * builders give the same 36 beans in a fixed order. The first pair uses *_cn_text_3 ids for its
 * beans and SDK *_cn_text ids for its keys, the second pair uses *_cn_text_2 ids for both, and all
 * four share the same drawables and file names.
 */
package com.pelvolix.mlds.common.emoji;

import com.gensee.fastsdk.R;
import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and no constructor is declared, so callers use the class by name. The
 * builders keep nothing between calls; key is the only state held on the class.
 */
public class EmojiResUtils {

    // Regex patterns matching the bracketed emoji tags in chat text
    public static List<String> key = new ArrayList<String>();

    static {
        // Each entry doubles its backslashes so the Java string holds \[ and \], which a regex
        // reads as literal square brackets. Without the escapes, "[你好]" as a pattern would be a
        // character class matching any single one of its two characters instead of the whole
        // bracketed tag. Entries keep the order of the add calls, so index 0 is the 你好 tag and
        // index 33 is the 晕 tag.
        key.add("\\[你好\\]");
        key.add("\\[再见\\]");
        key.add("\\[高兴\\]");
        key.add("\\[伤心\\]");
        key.add("\\[太快了\\]");
        key.add("\\[太慢了\\]");
        key.add("\\[赞同\\]");
        key.add("\\[反对\\]");
        key.add("\\[鼓掌\\]");
        key.add("\\[愤怒\\]");
        key.add("\\[值得思考\\]");
        key.add("\\[无聊\\]");
        key.add("\\[流汗\\]");
        key.add("\\[鄙视\\]");
        key.add("\\[疑问\\]");
        key.add("\\[凋谢\\]");
        key.add("\\[鲜花\\]");
        key.add("\\[礼物\\]");
        key.add("\\[闭嘴\\]");
        key.add("\\[奋斗\\]");
        key.add("\\[尴尬\\]");
        key.add("\\[鼓掌\\]");
        key.add("\\[害羞\\]");
        key.add("\\[惊恐\\]");
        key.add("\\[惊讶\\]");
        key.add("\\[抠鼻\\]");
        key.add("\\[可怜\\]");
        key.add("\\[强悍\\]");
        key.add("\\[亲亲\\]");
        key.add("\\[弱爆\\]");
        key.add("\\[色\\]");
        key.add("\\[偷笑\\]");
        key.add("\\[嘘\\]");
        // This is the last entry, so the list ends with 34 patterns. Each builder below makes 36
        // beans, so a position in this list does not name the same emoji as the same position in a
        // list built below.
        key.add("\\[晕\\]");
    }

    /**
     * Each call allocates a new HashMap and a new ExpressionBean for every entry and keeps no
     * reference, so changing the returned map does not affect other callers or later calls. Every
     * call repeats 72 string lookups, one for the key and one for the label of each entry. Keys
     * are the texts resolved from the SDK's *_cn_text ids. Values carry the main module's
     * *_cn_text_3 id and its resolved text, so a lookup by one text returns a bean labelled with a
     * different resource's text.
     */
    public static Map<String, ExpressionBean> initMmojiResBeanMap() {
        // HashMap keeps no iteration order, so anything that needs the 18 brow_ entries before the
        // 18 emotion_ entries must use initMmojiResBeanList. If two ids resolve to equal text, the
        // later put replaces the earlier bean, and the map then holds fewer than 36 entries.
        Map<String, ExpressionBean> map = new HashMap<>();
        // The constructor arguments are, in order: the string id, the drawable id, the resolved
        // label text, a file name equal to the drawable name plus an extension, and a second file
        // name with the same extension. Two classes named R are used. The imported
        // com.gensee.fastsdk R supplies the key text and every drawable, while
        // com.sfy.mlds.business.main.R supplies the bean's string id. The full name is required
        // because the import already claims the simple name R.
        map.put(res(R.string.brow_nh_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_3, R.drawable.brow_nh,
                res(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_3), "brow_nh.gif", "emotion.smile.gif"));
        // Every row follows one template. When adding an emoji, keep the res id prefix, the
        // drawable and the first file name on the same stem, here brow_zj, because nothing checks
        // that they match.
        map.put(res(R.string.brow_zj_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_3, R.drawable.brow_zj,
                res(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_3), "brow_zj.gif", "emotion.goodbye.gif"));
        map.put(res(R.string.brow_gx_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_3, R.drawable.brow_gx,
                res(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_3), "brow_gx.gif", "emotion.laugh.gif"));
        map.put(res(R.string.brow_sx_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_3, R.drawable.brow_sx,
                res(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_3), "brow_sx.gif", "emotion.cry.gif"));
        // In this first png row, the extension changes from gif to png in both file names
        // together. No shown row mixes extensions within one bean.
        map.put(res(R.string.brow_tkl_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_3, R.drawable.brow_tkl,
                res(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_3), "brow_tkl.png", "feedback.quickly.png"));
        map.put(res(R.string.brow_tml_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_3, R.drawable.brow_tml,
                res(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_3), "brow_tml.png", "feedback.slowly.png"));
        map.put(res(R.string.brow_zt_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_3, R.drawable.brow_zt,
                res(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_3), "brow_zt.png", "feedback.agreed.png"));
        map.put(res(R.string.brow_fd_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_3, R.drawable.brow_fd,
                res(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_3), "brow_fd.gif", "feedback.against.gif"));
        // brow_gz uses png while emotion_gz further down uses gif. The extension belongs to each
        // stem, so copy it from the row rather than assuming gif.
        map.put(res(R.string.brow_gz_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_3, R.drawable.brow_gz,
                res(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_3), "brow_gz.png", "feedback.applaud.png"));
        map.put(res(R.string.brow_fn_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_3, R.drawable.brow_fn,
                res(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_3), "brow_fn.gif", "emotion.angerly.gif"));
        // The four-letter stem zdsk shows that stems vary in length. The only rule the rows keep
        // is that the id prefix, the drawable name and the first file name share the stem.
        map.put(res(R.string.brow_zdsk_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_3, R.drawable.brow_zdsk,
                res(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_3), "brow_zdsk.png", "feedback.think.png"));
        map.put(res(R.string.brow_wl_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_3, R.drawable.brow_wl,
                res(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_3), "brow_wl.gif", "emotion.wl.gif"));
        map.put(res(R.string.brow_lh_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_3, R.drawable.brow_lh,
                res(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_3), "brow_lh.gif", "emotion.lh.gif"));
        map.put(res(R.string.brow_bs_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_3, R.drawable.brow_bs,
                res(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_3), "brow_bs.gif", "emotion.bs.gif"));
        map.put(res(R.string.brow_yw_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_3, R.drawable.brow_yw,
                res(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_3), "brow_yw.gif", "emotion.question.gif"));
        // Unlike the first file name, the second is not derived from the stem. Here brow_dx pairs
        // with rose.down.png, so the second name must be copied exactly when rows are copied
        // between builders.
        map.put(res(R.string.brow_dx_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_3, R.drawable.brow_dx,
                res(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_3), "brow_dx.png", "rose.down.png"));
        map.put(res(R.string.brow_xh_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_3, R.drawable.brow_xh,
                res(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_3), "brow_xh.png", "rose.up.png"));
        // This is the last of the 18 brow_ rows. The emotion_ rows after the blank line wrap their
        // arguments over three lines but keep the same five-argument order.
        map.put(res(R.string.brow_lw_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_3, R.drawable.brow_lw,
                res(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_3), "brow_lw.png", "chat.gift.png"));

        // From here the second file name follows the stem: emotion_bz.gif pairs with
        // emotion.bz.gif, with the underscore after emotion replaced by a dot.
        map.put(res(R.string.emotion_bz_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_3,
                R.drawable.emotion_bz, res(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_3),
                "emotion_bz.gif","emotion.bz.gif"));
        // emotion_fd shares the stem fd with brow_fd but uses separate ids, drawables and files.
        // Both entries stay in the map unless their resolved key texts are equal.
        map.put(res(R.string.emotion_fd_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_3,
                R.drawable.emotion_fd, res(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_3),
                "emotion_fd.gif","emotion.fd.gif"));
        map.put(res(R.string.emotion_gg_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_3,
                R.drawable.emotion_gg, res(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_3),
                "emotion_gg.gif","emotion.gg.gif"));
        map.put(res(R.string.emotion_gz_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_3,
                R.drawable.emotion_gz, res(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_3),
                "emotion_gz.gif","emotion.gz.gif"));
        map.put(res(R.string.emotion_hx_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_3,
                R.drawable.emotion_hx, res(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_3),
                "emotion_hx.gif","emotion.hx.gif"));
        map.put(res(R.string.emotion_jk_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_3,
                R.drawable.emotion_jk, res(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_3),
                "emotion_jk.gif","emotion.jk.gif"));
        map.put(res(R.string.emotion_jy_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_3,
                R.drawable.emotion_jy, res(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_3),
                "emotion_jy.gif","emotion.jy.gif"));
        map.put(res(R.string.emotion_kb_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_3,
                R.drawable.emotion_kb, res(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_3),
                "emotion_kb.gif","emotion.kb.gif"));
        map.put(res(R.string.emotion_kl_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_3,
                R.drawable.emotion_kl, res(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_3),
                "emotion_kl.gif","emotion.kl.gif"));
        map.put(res(R.string.emotion_ll_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_3,
                R.drawable.emotion_ll, res(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_3),
                "emotion_ll.gif","emotion.ll.gif"));
        map.put(res(R.string.emotion_qd_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_3,
                R.drawable.emotion_qd, res(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_3),
                "emotion_qd.gif","emotion.qd.gif"));
        map.put(res(R.string.emotion_qh_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_3,
                R.drawable.emotion_qh, res(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_3),
                "emotion_qh.gif","emotion.qh.gif"));
        map.put(res(R.string.emotion_qq_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_3,
                R.drawable.emotion_qq, res(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_3),
                "emotion_qq.gif","emotion.qq.gif"));
        map.put(res(R.string.emotion_rb_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_3,
                R.drawable.emotion_rb, res(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_3),
                "emotion_rb.gif","emotion.rb.gif"));
        map.put(res(R.string.emotion_se_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_3,
                R.drawable.emotion_se, res(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_3),
                "emotion_se.gif","emotion.se.gif"));
        map.put(res(R.string.emotion_tx_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_3,
                R.drawable.emotion_tx, res(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_3),
                "emotion_tx.gif","emotion.tx.gif"));
        map.put(res(R.string.emotion_xu_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_3,
                R.drawable.emotion_xu, res(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_3),
                "emotion_xu.gif","emotion.xu.gif"));
        // This is the only three-letter emotion_ stem, and its file names follow it as
        // emotion_yun.gif and emotion.yun.gif.
        map.put(res(R.string.emotion_yun_cn_text)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_3,
                R.drawable.emotion_yun, res(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_3),
                "emotion_yun.gif","emotion.yun.gif"));
        // The caller receives the only reference to the map, and nothing is cached on the class. A
        // caller that needs the map repeatedly can keep it instead of calling again and paying the
        // 72 lookups once more.
        return map;
    }

    /**
     * Builds the same 36 beans as initMmojiResBeanMap, with identical arguments, in an ArrayList
     * ordered by the add calls. Index 0 is brow_nh, index 17 is brow_lw, index 18 is emotion_bz
     * and index 35 is emotion_yun. A list needs no key, so only the label is resolved, giving 36
     * lookups per call. If a row is edited here but not in the matching map row, the keyed and
     * ordered views no longer agree.
     */
    public static List<ExpressionBean> initMmojiResBeanList() {
        // A new list is created on each call, so a caller may sort it or remove from it without
        // affecting other callers or later calls.
        List<ExpressionBean> list = new ArrayList<>();
        // These are the same arguments as the first map row: brow_nh_cn_text_3, drawable brow_nh,
        // its resolved text, brow_nh.gif and emotion.smile.gif.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_3, R.drawable.brow_nh,
                res(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_3), "brow_nh.gif", "emotion.smile.gif"));
        // This is index 1, brow_zj, paired with emotion.goodbye.gif as in the map.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_3, R.drawable.brow_zj,
                res(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_3), "brow_zj.gif", "emotion.goodbye.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_3, R.drawable.brow_gx,
                res(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_3), "brow_gx.gif", "emotion.laugh.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_3, R.drawable.brow_sx,
                res(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_3), "brow_sx.gif", "emotion.cry.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_3, R.drawable.brow_tkl,
                res(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_3), "brow_tkl.png", "feedback.quickly.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_3, R.drawable.brow_tml,
                res(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_3), "brow_tml.png", "feedback.slowly.png"));
        // This is index 6. brow_tkl, tml, zt, fd, gz and zdsk are the six rows whose second file
        // name starts with feedback.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_3, R.drawable.brow_zt,
                res(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_3), "brow_zt.png", "feedback.agreed.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_3, R.drawable.brow_fd,
                res(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_3), "brow_fd.gif", "feedback.against.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_3, R.drawable.brow_gz,
                res(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_3), "brow_gz.png", "feedback.applaud.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_3, R.drawable.brow_fn,
                res(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_3), "brow_fn.gif", "emotion.angerly.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_3, R.drawable.brow_zdsk,
                res(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_3), "brow_zdsk.png", "feedback.think.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_3, R.drawable.brow_wl,
                res(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_3), "brow_wl.gif", "emotion.wl.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_3, R.drawable.brow_lh,
                res(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_3), "brow_lh.gif", "emotion.lh.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_3, R.drawable.brow_bs,
                res(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_3), "brow_bs.gif", "emotion.bs.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_3, R.drawable.brow_yw,
                res(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_3), "brow_yw.gif", "emotion.question.gif"));
        // Indices 15 and 16 hold brow_dx and brow_xh, whose second file names rose.down.png and
        // rose.up.png do not follow the emotion. or feedback. prefix of the other rows.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_3, R.drawable.brow_dx,
                res(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_3), "brow_dx.png", "rose.down.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_3, R.drawable.brow_xh,
                res(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_3), "brow_xh.png", "rose.up.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_3, R.drawable.brow_lw,
                res(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_3), "brow_lw.png", "chat.gift.png"));

        // This is the first emotion_ row, at index 18. Every emotion_ row pairs stem.gif with
        // emotion.stem.gif.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_3,
                R.drawable.emotion_bz, res(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_3),
                "emotion_bz.gif","emotion.bz.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_3,
                R.drawable.emotion_fd, res(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_3),
                "emotion_fd.gif","emotion.fd.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_3,
                R.drawable.emotion_gg, res(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_3),
                "emotion_gg.gif","emotion.gg.gif"));
        // emotion_gz sits at index 21 and uses drawable emotion_gz, separate from brow_gz at index
        // 8.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_3,
                R.drawable.emotion_gz, res(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_3),
                "emotion_gz.gif","emotion.gz.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_3,
                R.drawable.emotion_hx, res(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_3),
                "emotion_hx.gif","emotion.hx.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_3,
                R.drawable.emotion_jk, res(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_3),
                "emotion_jk.gif","emotion.jk.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_3,
                R.drawable.emotion_jy, res(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_3),
                "emotion_jy.gif","emotion.jy.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_3,
                R.drawable.emotion_kb, res(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_3),
                "emotion_kb.gif","emotion.kb.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_3,
                R.drawable.emotion_kl, res(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_3),
                "emotion_kl.gif","emotion.kl.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_3,
                R.drawable.emotion_ll, res(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_3),
                "emotion_ll.gif","emotion.ll.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_3,
                R.drawable.emotion_qd, res(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_3),
                "emotion_qd.gif","emotion.qd.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_3,
                R.drawable.emotion_qh, res(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_3),
                "emotion_qh.gif","emotion.qh.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_3,
                R.drawable.emotion_qq, res(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_3),
                "emotion_qq.gif","emotion.qq.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_3,
                R.drawable.emotion_rb, res(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_3),
                "emotion_rb.gif","emotion.rb.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_3,
                R.drawable.emotion_se, res(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_3),
                "emotion_se.gif","emotion.se.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_3,
                R.drawable.emotion_tx, res(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_3),
                "emotion_tx.gif","emotion.tx.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_3,
                R.drawable.emotion_xu, res(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_3),
                "emotion_xu.gif","emotion.xu.gif"));
        // This is index 35, the final element, so the list ends with 36 entries, two more than the
        // key pattern list.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_3,
                R.drawable.emotion_yun, res(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_3),
                "emotion_yun.gif","emotion.yun.gif"));
        // The list is not stored on the class, so each call returns an independent copy of the
        // same content.
        return list;
    }

    /**
     * This second keyed variant uses a *_cn_text_2 id from the main module for both the map key
     * and the bean. Because both come from res on the same id in one call, each key equals its
     * bean's third argument. Drawables and both file names match the first pair, so the two
     * variants differ only in which text they resolve. Like the first map, it is rebuilt and
     * re-resolves 72 strings on every call.
     */
    public static Map<String, ExpressionBean> initMmojiResBeanMap2() {
        // Like the first map, this one is unordered. If two ids resolve to equal text, only the
        // later bean remains under that key.
        Map<String, ExpressionBean> map = new HashMap<>();
        // Unlike initMmojiResBeanMap, the key comes from the main module's R rather than the
        // imported SDK R, so only the drawable still refers to the SDK.
        map.put(res(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_2, R.drawable.brow_nh,
                res(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_2), "brow_nh.gif", "emotion.smile.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_2, R.drawable.brow_zj,
                res(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_2), "brow_zj.gif", "emotion.goodbye.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_2, R.drawable.brow_gx,
                res(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_2), "brow_gx.gif", "emotion.laugh.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_2, R.drawable.brow_sx,
                res(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_2), "brow_sx.gif", "emotion.cry.gif"));
        // Keep png on both file names for brow_tkl so that all four builders give this emoji the
        // same files.
        map.put(res(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_2, R.drawable.brow_tkl,
                res(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_2), "brow_tkl.png", "feedback.quickly.png"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_2, R.drawable.brow_tml,
                res(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_2), "brow_tml.png", "feedback.slowly.png"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_2, R.drawable.brow_zt,
                res(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_2), "brow_zt.png", "feedback.agreed.png"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_2, R.drawable.brow_fd,
                res(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_2), "brow_fd.gif", "feedback.against.gif"));
        // brow_gz_cn_text_2 is a different id from the brow_gz_cn_text_3 used in the first pair,
        // so the two variants can label the same image with different text.
        map.put(res(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_2, R.drawable.brow_gz,
                res(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_2), "brow_gz.png", "feedback.applaud.png"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_2, R.drawable.brow_fn,
                res(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_2), "brow_fn.gif", "emotion.angerly.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_2, R.drawable.brow_zdsk,
                res(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_2), "brow_zdsk.png", "feedback.think.png"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_2, R.drawable.brow_wl,
                res(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_2), "brow_wl.gif", "emotion.wl.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_2, R.drawable.brow_lh,
                res(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_2), "brow_lh.gif", "emotion.lh.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_2, R.drawable.brow_bs,
                res(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_2), "brow_bs.gif", "emotion.bs.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_2, R.drawable.brow_yw,
                res(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_2), "brow_yw.gif", "emotion.question.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_2, R.drawable.brow_dx,
                res(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_2), "brow_dx.png", "rose.down.png"));
        map.put(res(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_2, R.drawable.brow_xh,
                res(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_2), "brow_xh.png", "rose.up.png"));
        // This last brow_ row matches brow_lw and chat.gift.png in the other three builders.
        map.put(res(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_2, R.drawable.brow_lw,
                res(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_2), "brow_lw.png", "chat.gift.png"));

        // The emotion_ rows follow, each pairing emotion_stem.gif with emotion.stem.gif exactly as
        // in the first map.
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_2,
                R.drawable.emotion_bz, res(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_2),
                "emotion_bz.gif","emotion.bz.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_2,
                R.drawable.emotion_fd, res(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_2),
                "emotion_fd.gif","emotion.fd.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_2,
                R.drawable.emotion_gg, res(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_2),
                "emotion_gg.gif","emotion.gg.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_2,
                R.drawable.emotion_gz, res(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_2),
                "emotion_gz.gif","emotion.gz.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_2,
                R.drawable.emotion_hx, res(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_2),
                "emotion_hx.gif","emotion.hx.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_2,
                R.drawable.emotion_jk, res(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_2),
                "emotion_jk.gif","emotion.jk.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_2,
                R.drawable.emotion_jy, res(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_2),
                "emotion_jy.gif","emotion.jy.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_2,
                R.drawable.emotion_kb, res(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_2),
                "emotion_kb.gif","emotion.kb.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_2,
                R.drawable.emotion_kl, res(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_2),
                "emotion_kl.gif","emotion.kl.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_2,
                R.drawable.emotion_ll, res(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_2),
                "emotion_ll.gif","emotion.ll.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_2,
                R.drawable.emotion_qd, res(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_2),
                "emotion_qd.gif","emotion.qd.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_2,
                R.drawable.emotion_qh, res(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_2),
                "emotion_qh.gif","emotion.qh.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_2,
                R.drawable.emotion_qq, res(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_2),
                "emotion_qq.gif","emotion.qq.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_2,
                R.drawable.emotion_rb, res(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_2),
                "emotion_rb.gif","emotion.rb.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_2,
                R.drawable.emotion_se, res(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_2),
                "emotion_se.gif","emotion.se.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_2,
                R.drawable.emotion_tx, res(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_2),
                "emotion_tx.gif","emotion.tx.gif"));
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_2,
                R.drawable.emotion_xu, res(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_2),
                "emotion_xu.gif","emotion.xu.gif"));
        // With this final entry, emotion_yun, the map holds at most 36 keys.
        map.put(res(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_2)
                , new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_2,
                R.drawable.emotion_yun, res(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_2),
                "emotion_yun.gif","emotion.yun.gif"));
        // The map is returned without being stored on the class, and key is left untouched.
        return map;
    }

    /**
     * This is the ordered counterpart of initMmojiResBeanMap2, with the same 36 beans in the same
     * positions as initMmojiResBeanList: index 0 is brow_nh and index 35 is emotion_yun. Each
     * position names the same emoji in both lists, and only the string id and label change from
     * the _3 ids to the _2 ids. A caller can therefore switch between the two lists without
     * re-indexing.
     */
    public static List<ExpressionBean> initMmojiResBeanList2() {
        // A new list is created on each call, with one res lookup per entry, 36 in all.
        List<ExpressionBean> list = new ArrayList<>();
        // This row matches the first row of initMmojiResBeanMap2 minus its key, so the two must be
        // edited together.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_2, R.drawable.brow_nh,
                res(com.sfy.mlds.business.main.R.string.brow_nh_cn_text_2), "brow_nh.gif", "emotion.smile.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_2, R.drawable.brow_zj,
                res(com.sfy.mlds.business.main.R.string.brow_zj_cn_text_2), "brow_zj.gif", "emotion.goodbye.gif"));
        // This is index 2, brow_gx, the same position as in initMmojiResBeanList.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_2, R.drawable.brow_gx,
                res(com.sfy.mlds.business.main.R.string.brow_gx_cn_text_2), "brow_gx.gif", "emotion.laugh.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_2, R.drawable.brow_sx,
                res(com.sfy.mlds.business.main.R.string.brow_sx_cn_text_2), "brow_sx.gif", "emotion.cry.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_2, R.drawable.brow_tkl,
                res(com.sfy.mlds.business.main.R.string.brow_tkl_cn_text_2), "brow_tkl.png", "feedback.quickly.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_2, R.drawable.brow_tml,
                res(com.sfy.mlds.business.main.R.string.brow_tml_cn_text_2), "brow_tml.png", "feedback.slowly.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_2, R.drawable.brow_zt,
                res(com.sfy.mlds.business.main.R.string.brow_zt_cn_text_2), "brow_zt.png", "feedback.agreed.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_2, R.drawable.brow_fd,
                res(com.sfy.mlds.business.main.R.string.brow_fd_cn_text_2), "brow_fd.gif", "feedback.against.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_2, R.drawable.brow_gz,
                res(com.sfy.mlds.business.main.R.string.brow_gz_cn_text_2), "brow_gz.png", "feedback.applaud.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_2, R.drawable.brow_fn,
                res(com.sfy.mlds.business.main.R.string.brow_fn_cn_text_2), "brow_fn.gif", "emotion.angerly.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_2, R.drawable.brow_zdsk,
                res(com.sfy.mlds.business.main.R.string.brow_zdsk_cn_text_2), "brow_zdsk.png", "feedback.think.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_2, R.drawable.brow_wl,
                res(com.sfy.mlds.business.main.R.string.brow_wl_cn_text_2), "brow_wl.gif", "emotion.wl.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_2, R.drawable.brow_lh,
                res(com.sfy.mlds.business.main.R.string.brow_lh_cn_text_2), "brow_lh.gif", "emotion.lh.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_2, R.drawable.brow_bs,
                res(com.sfy.mlds.business.main.R.string.brow_bs_cn_text_2), "brow_bs.gif", "emotion.bs.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_2, R.drawable.brow_yw,
                res(com.sfy.mlds.business.main.R.string.brow_yw_cn_text_2), "brow_yw.gif", "emotion.question.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_2, R.drawable.brow_dx,
                res(com.sfy.mlds.business.main.R.string.brow_dx_cn_text_2), "brow_dx.png", "rose.down.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_2, R.drawable.brow_xh,
                res(com.sfy.mlds.business.main.R.string.brow_xh_cn_text_2), "brow_xh.png", "rose.up.png"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_2, R.drawable.brow_lw,
                res(com.sfy.mlds.business.main.R.string.brow_lw_cn_text_2), "brow_lw.png", "chat.gift.png"));

        // This is index 18, the first emotion_ entry, as in initMmojiResBeanList.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_2,
                R.drawable.emotion_bz, res(com.sfy.mlds.business.main.R.string.emotion_bz_cn_text_2),
                "emotion_bz.gif","emotion.bz.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_2,
                R.drawable.emotion_fd, res(com.sfy.mlds.business.main.R.string.emotion_fd_cn_text_2),
                "emotion_fd.gif","emotion.fd.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_2,
                R.drawable.emotion_gg, res(com.sfy.mlds.business.main.R.string.emotion_gg_cn_text_2),
                "emotion_gg.gif","emotion.gg.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_2,
                R.drawable.emotion_gz, res(com.sfy.mlds.business.main.R.string.emotion_gz_cn_text_2),
                "emotion_gz.gif","emotion.gz.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_2,
                R.drawable.emotion_hx, res(com.sfy.mlds.business.main.R.string.emotion_hx_cn_text_2),
                "emotion_hx.gif","emotion.hx.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_2,
                R.drawable.emotion_jk, res(com.sfy.mlds.business.main.R.string.emotion_jk_cn_text_2),
                "emotion_jk.gif","emotion.jk.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_2,
                R.drawable.emotion_jy, res(com.sfy.mlds.business.main.R.string.emotion_jy_cn_text_2),
                "emotion_jy.gif","emotion.jy.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_2,
                R.drawable.emotion_kb, res(com.sfy.mlds.business.main.R.string.emotion_kb_cn_text_2),
                "emotion_kb.gif","emotion.kb.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_2,
                R.drawable.emotion_kl, res(com.sfy.mlds.business.main.R.string.emotion_kl_cn_text_2),
                "emotion_kl.gif","emotion.kl.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_2,
                R.drawable.emotion_ll, res(com.sfy.mlds.business.main.R.string.emotion_ll_cn_text_2),
                "emotion_ll.gif","emotion.ll.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_2,
                R.drawable.emotion_qd, res(com.sfy.mlds.business.main.R.string.emotion_qd_cn_text_2),
                "emotion_qd.gif","emotion.qd.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_2,
                R.drawable.emotion_qh, res(com.sfy.mlds.business.main.R.string.emotion_qh_cn_text_2),
                "emotion_qh.gif","emotion.qh.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_2,
                R.drawable.emotion_qq, res(com.sfy.mlds.business.main.R.string.emotion_qq_cn_text_2),
                "emotion_qq.gif","emotion.qq.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_2,
                R.drawable.emotion_rb, res(com.sfy.mlds.business.main.R.string.emotion_rb_cn_text_2),
                "emotion_rb.gif","emotion.rb.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_2,
                R.drawable.emotion_se, res(com.sfy.mlds.business.main.R.string.emotion_se_cn_text_2),
                "emotion_se.gif","emotion.se.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_2,
                R.drawable.emotion_tx, res(com.sfy.mlds.business.main.R.string.emotion_tx_cn_text_2),
                "emotion_tx.gif","emotion.tx.gif"));
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_2,
                R.drawable.emotion_xu, res(com.sfy.mlds.business.main.R.string.emotion_xu_cn_text_2),
                "emotion_xu.gif","emotion.xu.gif"));
        // This is index 35, emotion_yun, carrying its _2 id and text.
        list.add(new ExpressionBean(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_2,
                R.drawable.emotion_yun, res(com.sfy.mlds.business.main.R.string.emotion_yun_cn_text_2),
                "emotion_yun.gif","emotion.yun.gif"));
        // Returns a list of 36 elements, two more than key.
        return list;
    }

    /**
     * Every string in the class passes through here, so this is the one place where resource ids
     * become text. The builders call it on each run rather than once at class load, so their
     * strings reflect the resources at the time of the call.
     */
    public static String res(int resId) {
        // The id is passed through unchanged. What happens for an id with no matching string is
        // decided inside ResourceUtils.getString, not here.
        return ResourceUtils.getString(resId);
    }
}
