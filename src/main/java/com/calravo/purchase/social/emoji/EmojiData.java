/*
 * Static tables of the items the emoji keyboard offers. emojis holds single emoji and kaomojis
 * holds multi-character text faces. EmojiUtils copies each array into a new list for its page set,
 * so the order here is the order on screen.
 */
package com.calravo.purchase.social.emoji;

import com.calravo.purchase.social.emoji.bean.Emojicon;

public class EmojiData {

    /**
     * Entries are built three ways: fromCodePoint for values above 0xFFFF, which take two Java
     * chars; fromChar for values that fit in one char; and fromString for the two-character
     * sequences in the digit group. The array fills EmojiUtils.addEmojiPage's pages of 4 rows by 7
     * columns, with the delete button set to LAST.
     */
    public final static Emojicon[] emojis = {
            //笑脸
            Emojicon.fromCodePoint(0x1F604),//微笑
            Emojicon.fromCodePoint(0x1F60A),
            Emojicon.fromCodePoint(0x1F603),
            Emojicon.fromChar('\u263a'),
            Emojicon.fromCodePoint(0x1F609),
            Emojicon.fromCodePoint(0x1F60D),
            Emojicon.fromCodePoint(0x1F618),
            Emojicon.fromCodePoint(0x1F61A),
            Emojicon.fromCodePoint(0x1F633),
            Emojicon.fromCodePoint(0x1F60C),
            Emojicon.fromCodePoint(0x1F601),
            Emojicon.fromCodePoint(0x1F61C),
            Emojicon.fromCodePoint(0x1F61D),
            Emojicon.fromCodePoint(0x1F612),
            Emojicon.fromCodePoint(0x1F60F),
            Emojicon.fromCodePoint(0x1F613),
            Emojicon.fromCodePoint(0x1F614),
            Emojicon.fromCodePoint(0x1F61E),
            Emojicon.fromCodePoint(0x1F616),
            Emojicon.fromCodePoint(0x1F625),
            Emojicon.fromCodePoint(0x1F630),
            Emojicon.fromCodePoint(0x1F628),
            Emojicon.fromCodePoint(0x1F623),
            Emojicon.fromCodePoint(0x1F622),
            Emojicon.fromCodePoint(0x1F62D),
            Emojicon.fromCodePoint(0x1F602),
            Emojicon.fromCodePoint(0x1F632),
            Emojicon.fromCodePoint(0x1F631),
            Emojicon.fromCodePoint(0x1F620),
            Emojicon.fromCodePoint(0x1F621),
            Emojicon.fromCodePoint(0x1F62A),
            Emojicon.fromCodePoint(0x1F637),//口罩
            Emojicon.fromCodePoint(0x1F47F),
            Emojicon.fromCodePoint(0x1F47D),
            Emojicon.fromChar('\u2764'),
            Emojicon.fromCodePoint(0x1F494),//伤心
            Emojicon.fromCodePoint(0x1F493),//心跳
            Emojicon.fromCodePoint(0x1F498),
            Emojicon.fromChar('\u2728'),
            Emojicon.fromCodePoint(0x1F31F),
            Emojicon.fromCodePoint(0x1F4A2),
            Emojicon.fromChar('\u2755'),
            Emojicon.fromChar('\u2754'),
            Emojicon.fromCodePoint(0x1F4A4),//zzz
            Emojicon.fromCodePoint(0x1F4A8),
            Emojicon.fromCodePoint(0x1F4A6),
            Emojicon.fromCodePoint(0x1F3B6),//音乐
            Emojicon.fromCodePoint(0x1F3B5),//音乐
            Emojicon.fromCodePoint(0x1F525),//火
            Emojicon.fromCodePoint(0x1F4A9),//屎
            Emojicon.fromCodePoint(0x1F44D),
            Emojicon.fromCodePoint(0x1F44E),
            Emojicon.fromCodePoint(0x1F44C),
            Emojicon.fromCodePoint(0x1F44A),//拳头
            Emojicon.fromChar('\u270a'),//拳头
            Emojicon.fromChar('\u270c'),//剪刀手
            Emojicon.fromCodePoint(0x1F44B),//招手
            Emojicon.fromChar('\u270b'),
            Emojicon.fromCodePoint(0x1F450),//伸开双手
            Emojicon.fromCodePoint(0x1F446),//上指
            Emojicon.fromCodePoint(0x1F447),//下指
            Emojicon.fromCodePoint(0x1F449),
            Emojicon.fromCodePoint(0x1F448),
            Emojicon.fromCodePoint(0x1F64C),
            Emojicon.fromCodePoint(0x1F64F),
            Emojicon.fromChar('\u261d'),//上指
            Emojicon.fromCodePoint(0x1F44F),//鼓掌
            Emojicon.fromCodePoint(0x1F4AA),
            Emojicon.fromCodePoint(0x1F6B6),
            Emojicon.fromCodePoint(0x1F3C3),//奔跑
            Emojicon.fromCodePoint(0x1F46B),
            Emojicon.fromCodePoint(0x1F483),//跳舞
            Emojicon.fromCodePoint(0x1F46F),//兔女郎
            Emojicon.fromCodePoint(0x1F646),//ok手势
            Emojicon.fromCodePoint(0x1F645),//Nono手势
            Emojicon.fromCodePoint(0x1F481),
            Emojicon.fromCodePoint(0x1F647),//鞠躬
            Emojicon.fromCodePoint(0x1F48F),
            Emojicon.fromCodePoint(0x1F491),
            Emojicon.fromCodePoint(0x1F486),
            Emojicon.fromCodePoint(0x1F487),
            Emojicon.fromCodePoint(0x1F485),
            Emojicon.fromCodePoint(0x1F466),
            Emojicon.fromCodePoint(0x1F463),
            Emojicon.fromCodePoint(0x1F48B),
            Emojicon.fromCodePoint(0x1F444),
            Emojicon.fromCodePoint(0x1F440),
            Emojicon.fromChar('\u2600'),
            Emojicon.fromChar('\u2614'),
            Emojicon.fromChar('\u2601'),
            Emojicon.fromChar('\u26c4'),
            Emojicon.fromCodePoint(0x1F319),
            Emojicon.fromChar('\u26a1'),
            Emojicon.fromCodePoint(0x1F300),
            Emojicon.fromCodePoint(0x1F431),
            Emojicon.fromCodePoint(0x1F436),
            Emojicon.fromCodePoint(0x1F437),
            Emojicon.fromCodePoint(0x1F490),
            Emojicon.fromCodePoint(0x1F338),//花
            Emojicon.fromCodePoint(0x1F337),//花
            Emojicon.fromCodePoint(0x1F340),
            Emojicon.fromCodePoint(0x1F339),
            Emojicon.fromCodePoint(0x1F33B),//向日葵
            Emojicon.fromCodePoint(0x1F33A),
            Emojicon.fromCodePoint(0x1F38D),
            Emojicon.fromCodePoint(0x1F49D),
            Emojicon.fromCodePoint(0x1F38E),
            Emojicon.fromCodePoint(0x1F392),
            Emojicon.fromCodePoint(0x1F393),//毕业帽
            Emojicon.fromCodePoint(0x1F38F),
            Emojicon.fromCodePoint(0x1F386),//烟花
            Emojicon.fromCodePoint(0x1F387),
            Emojicon.fromCodePoint(0x1F390),
            Emojicon.fromCodePoint(0x1F391),
            Emojicon.fromCodePoint(0x1F383),
            Emojicon.fromCodePoint(0x1F47B),//幽灵
            Emojicon.fromCodePoint(0x1F385),//圣诞老人
            Emojicon.fromCodePoint(0x1F384),//圣诞树
            Emojicon.fromCodePoint(0x1F3A4),
            Emojicon.fromCodePoint(0x1F460),
            Emojicon.fromCodePoint(0x1F457),
            Emojicon.fromCodePoint(0x1F459),
            Emojicon.fromCodePoint(0x1F380),
            Emojicon.fromCodePoint(0x1F3A9),
            Emojicon.fromCodePoint(0x1F451),
            Emojicon.fromCodePoint(0x1F452),
            Emojicon.fromCodePoint(0x1F302),//伞
            Emojicon.fromCodePoint(0x1F484),
            Emojicon.fromCodePoint(0x1F48D),//戒指
            Emojicon.fromCodePoint(0x1F48E),//宝石
            Emojicon.fromChar('\u2615'),
            Emojicon.fromCodePoint(0x1F378),//鸡尾酒
            Emojicon.fromCodePoint(0x1F367),
            Emojicon.fromCodePoint(0x1F382),
            Emojicon.fromCodePoint(0x1F370),
            Emojicon.fromCodePoint(0x1F34E),
            Emojicon.fromCodePoint(0x1F34A),
            Emojicon.fromCodePoint(0x1F349),
            Emojicon.fromCodePoint(0x1F353),
            Emojicon.fromCodePoint(0x1F346),
            Emojicon.fromCodePoint(0x1F345),
            Emojicon.fromCodePoint(0x1F306),
            Emojicon.fromChar('\u26f5'),//船
            Emojicon.fromChar('\u2708'),//飞机
            Emojicon.fromCodePoint(0x1F6B2),//自行车
            Emojicon.fromCodePoint(0x1F697),
            Emojicon.fromCodePoint(0x1F68C),//公交车
            Emojicon.fromCodePoint(0x1F697),
            Emojicon.fromChar('\u26a0'),
            Emojicon.fromCodePoint(0x1F6A7),
            Emojicon.fromCodePoint(0x1F530),
            Emojicon.fromCodePoint(0x1F3E7),
            Emojicon.fromCodePoint(0x1F3B0),
            Emojicon.fromCodePoint(0x1F68F),
            //数字
            Emojicon.fromString("1\u20e3"),
            Emojicon.fromString("2\u20e3"),
            Emojicon.fromString("3\u20e3"),
            Emojicon.fromString("4\u20e3"),
            Emojicon.fromString("5\u20e3"),
            Emojicon.fromString("6\u20e3"),
            Emojicon.fromString("7\u20e3"),
            Emojicon.fromString("8\u20e3"),
            Emojicon.fromString("9\u20e3"),
            Emojicon.fromString("0\u20e3"),
            Emojicon.fromString("#\u20e3"),


            //箭头
            Emojicon.fromChar('\u2b06'),
            Emojicon.fromChar('\u2b07'),
            Emojicon.fromChar('\u2b05'),
            Emojicon.fromChar('\u27a1'),
            Emojicon.fromChar('\u2197'),
            Emojicon.fromChar('\u2196'),
            Emojicon.fromChar('\u2198'),
            Emojicon.fromChar('\u2199'),
            Emojicon.fromChar('\u25c0'),
            Emojicon.fromChar('\u25b6'),
            Emojicon.fromChar('\u23ea'),
            Emojicon.fromChar('\u23e9'),
            //文字
            Emojicon.fromCodePoint(0x1F197),
            Emojicon.fromCodePoint(0x1F195),//新
            Emojicon.fromCodePoint(0x1F51D),
            Emojicon.fromCodePoint(0x1F199),
            Emojicon.fromCodePoint(0x1F192),
            Emojicon.fromChar('\u3297'),
    };

    /**
     * Each face is passed to the Emojicon constructor as literal text. The escaped quote in one
     * entry is part of that face's text. addKaomojiPage shows these 3 rows by 3 columns through
     * KaomojiPageRenderer.
     */
    public final static Emojicon[] kaomojis = {
            new Emojicon("✪ω✪"),
            new Emojicon("⊙.⊙"),
            new Emojicon("(●'◡'●)ﾉ♥"),
            new Emojicon("(・ω< )★"),
            new Emojicon("ಠ_ಠ"),
            new Emojicon("｡◕‿◕｡"),
            new Emojicon("(⊙﹏⊙)"),
            new Emojicon("(＃°Д°)"),
            new Emojicon("(●′▽｀●)"),
            new Emojicon("（┬＿┬）"),
            new Emojicon("(つω｀)"),
            new Emojicon("(*￣ω￣)"),
            new Emojicon("╮(￣▽￣\")╭"),
            new Emojicon("(￣△￣；)"),
            new Emojicon("(*/ω＼*)"),
            new Emojicon("(>_<)"),
            new Emojicon("(>▽<)"),
            new Emojicon("(-_-メ)"),
            new Emojicon("(╯‵□′)╯"),
            new Emojicon("(*╯3╰)"),
            new Emojicon("(/≧▽≦)/"),
            new Emojicon("(*￣▽￣)y"),
    };
}
