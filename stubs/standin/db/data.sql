-- Sample data for the QuickDeal stand-in database: a few rows for each screen, pictures on the
-- app's image host (served by the loopback stand-in). Explicit IDs; identities restart at 100.
SET SCHEMA dbo;

INSERT INTO tb_User (ID, NickName, RegisterCategory, WXOpenid, Sex, Country, Province, City, Headimgurl, Sign, DaoLevel, UserCategory, Point, IsFullFile, PostAdd, PostContactMan) VALUES
 (1, '张小影', 2, 'oWX_standin_user1', 0, '中国', '广东省', '广州', 'http://203.0.113.10:8858/20170106/head_user1.jpg', '爱看电影', 2, 1, 120, 1, '广州市天河区体育西路1号', '张小影'),
 (2, '李导', 2, 'oWX_standin_user2', 1, '中国', '北京', '北京', 'http://203.0.113.10:8858/20170106/head_user2.jpg', '拍好每一部戏', 3, 1, 80, 1, '北京市朝阳区建国路8号', '李导');
INSERT INTO tb_User (ID, NickName, RegisterCategory, WXOpenid, Sex, Country, Province, City, Headimgurl, Sign, DaoLevel, UserCategory, Point, IsFullFile, RefereeUserID, R_RefereeUserNickName, RefereeUserID2, R_RefereeUserNickName2, ArtID) VALUES
 (3, '王小星', 2, 'oWX_standin_user3', 0, '中国', '上海', '上海', 'http://203.0.113.10:8858/20170106/head_user3.jpg', '唱歌的演员', 1, 2, 60, 1, 2, '李导', 1, '张小影', 1);
INSERT INTO tb_User (ID, NickName, RegisterCategory, PhoneNo, Password, Sex, Country, Province, City, Headimgurl, Sign, Point, RefereeUserID, R_RefereeUserNickName, RefereeUserID2, R_RefereeUserNickName2, RefereeUserID3, R_RefereeUserNickName3, PostAdd, PostContactMan) VALUES
 (4, '赵观众', 0, '13800000004', '123456', 1, '中国', '广东省', '深圳', 'http://203.0.113.10:8858/20170106/head_user4.jpg', '周末看电影', 10, 3, '王小星', 2, '李导', 1, '张小影', '深圳市南山区科技园2号', '赵观众');

INSERT INTO tb_RebateRate (Level, Rate) VALUES (1, 0.10), (2, 0.05), (3, 0.03), (4, 0.02), (5, 0.01),
 (6, 0.01), (7, 0.01), (8, 0.01), (9, 0.01), (10, 0.01);

INSERT INTO tb_News (ID, Title, UserID, R_UserNickName, CreateTime, ViewTimes, Category, MovieID, R_MovieName, Banner, Content) VALUES
 (1, '《乘着歌声微笑》开机仪式', 2, '李导', '2017-01-06 10:00:00', 120, 1, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news1.jpg', '<p>今天剧组在广州正式开机。</p>'),
 (2, '主题曲首次曝光', 2, '李导', '2017-01-08 09:30:00', 86, 1, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news2.jpg', '<p>主题曲由剧组原创。</p>'),
 (3, '剧组探班：片场的一天', 3, '王小星', '2017-01-07 15:00:00', 45, 2, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news3.jpg', '<p>凌晨五点，剧组已经开工。</p>'),
 (4, '演员们的休息时光', 3, '王小星', '2017-01-09 18:20:00', 30, 2, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news4.jpg', '<p>拍摄间隙大家一起唱歌。</p>'),
 (5, '关注：新人演员王小星', 1, '张小影', '2017-01-10 11:00:00', 52, 3, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news5.jpg', '<p>她的第一部电影。</p>'),
 (6, '搜星：寻找下一个女主角', 2, '李导', '2017-01-11 14:00:00', 73, 4, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news6.jpg', '<p>报名通道已经开启。</p>'),
 (7, '网红来客串', 2, '李导', '2017-01-12 16:45:00', 64, 5, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/news7.jpg', '<p>几位网红将在片中客串。</p>');

INSERT INTO tb_Product (ID, Name, Pics, Note, Unit, Price, Marks, MarkIcons, Detail, Guige, Status) VALUES
 (1, '剧组同款应援棒', 'http://203.0.113.10:8858/20170106/product1.jpg', '官方授权，发光应援', '支', 199.0, '热卖', 'http://203.0.113.10:8858/20170106/mark_hot.png', '<p>剧组同款应援棒，三种灯光模式。</p>', '长30cm', 1),
 (2, '电影原声CD', 'http://203.0.113.10:8858/20170106/product2.jpg', '收录全部插曲', '张', 99.0, '新品', 'http://203.0.113.10:8858/20170106/mark_new.png', '<p>电影原声大碟，共12首。</p>', '1CD', 1),
 (3, '限量签名海报', 'http://203.0.113.10:8858/20170106/product3.jpg', '已售罄', '张', 59.0, '', '', '<p>主演亲笔签名。</p>', '60x90cm', 0);

INSERT INTO tb_Comment (ID, Category, SceneID, ProductID, NewsID, UserID, R_UserNickName, R_UserHeadPic, Content, Pictrues, CreateTime, DeleteSign) VALUES
 (1, 1, 1, -1, -1, 1, '张小影', 'http://203.0.113.10:8858/20170106/head_user1.jpg', '期待上映！', '', '2017-01-10 20:00:00', 1),
 (2, 1, 1, -1, -1, 4, '赵观众', 'http://203.0.113.10:8858/20170106/head_user4.jpg', '场景太美了', '', '2017-01-11 21:15:00', 1),
 (3, 2, -1, 1, -1, 4, '赵观众', 'http://203.0.113.10:8858/20170106/head_user4.jpg', '应援棒很亮，好评', '', '2017-01-12 09:00:00', 1),
 (4, 2, -1, 1, -1, 2, '李导', 'http://203.0.113.10:8858/20170106/head_user2.jpg', '剧组都在用', '', '2017-01-12 10:30:00', 1),
 (5, 3, -1, -1, 1, 1, '张小影', 'http://203.0.113.10:8858/20170106/head_user1.jpg', '开机大吉', '', '2017-01-06 12:00:00', 1);

INSERT INTO tb_Act (ID, ActName, NickName, Sex, Birthday, Age, About, Pics, Category, DeleteSign, ListNo, GuanzhuNum, BannerPics) VALUES
 (1, '王小星', '美少女', 0, '1996-05-01', 20, '上海戏剧学院学生，爱唱歌。', 'http://203.0.113.10:8858/20170106/art1_head.jpg', 0, 0, 0, 1, 'http://203.0.113.10:8858/20170106/art1_banner.jpg'),
 (2, '陈美美', '美少妇', 0, '1990-08-15', 26, '舞台剧演员。', 'http://203.0.113.10:8858/20170106/art2_head.jpg', 0, 0, 1, 0, 'http://203.0.113.10:8858/20170106/art2_banner.jpg');

INSERT INTO tb_Roles (ID, MovieID, R_MovieName, RoleName, RoleDescription, Sex, RoleLevel, Note) VALUES
 (1, 1, '乘着歌声微笑', '女主角', '爱唱歌的大学生', 0, 1, ''),
 (2, 1, '乘着歌声微笑', '女二号', '女主角的好友', 0, 2, ''),
 (3, 1, '乘着歌声微笑', '男主角', '音乐老师', 1, 1, '');

INSERT INTO tb_ActCompete (ID, MovieID, R_MovieName, ArtID, R_ArtName, RoleID, R_RoleName, R_RoleDescription, Word) VALUES
 (1, 1, '乘着歌声微笑', 1, '王小星', 1, '女主角', '爱唱歌的大学生', '用歌声打动你'),
 (2, 1, '乘着歌声微笑', 2, '陈美美', 2, '女二号', '女主角的好友', '请投我一票');

INSERT INTO tb_ArtZoo (ID, ArtID, R_ArtName, Title, UserID, R_UserNickName, CreateTime, ViewTimes, Category, MovieID, R_MovieName, Banner, Content) VALUES
 (1, 1, '王小星', '试镜花絮', 3, '王小星', '2017-01-08 12:00:00', 35, 2, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/zoo1.jpg', '<p>第一次试镜，有点紧张。</p>'),
 (2, 1, '王小星', '练歌日常', 3, '王小星', '2017-01-10 19:00:00', 22, 2, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/zoo2.jpg', '<p>每天练歌两小时。</p>'),
 (3, 2, '陈美美', '舞台剧剧照', -1, '陈美美', '2017-01-09 13:00:00', 18, 2, 1, '乘着歌声微笑', 'http://203.0.113.10:8858/20170106/zoo3.jpg', '<p>去年的舞台剧。</p>');

INSERT INTO tb_Vote (ID, MovieID, R_MovieName, ArtID, R_ArtName, Vote) VALUES
 (1, 1, '乘着歌声微笑', 1, '王小星', 12),
 (2, 1, '乘着歌声微笑', 2, '陈美美', 8);

INSERT INTO tb_GuanZhu (ID, ArtID, R_ArtName, R_ArtHeadimgurl, UserID, R_UserNickName, R_Headimgurl, GuanzhuTime) VALUES
 (1, 1, '王小星', 'http://203.0.113.10:8858/20170106/art1_head.jpg', 1, '张小影', 'http://203.0.113.10:8858/20170106/head_user1.jpg', '2017-01-10 08:00:00');

INSERT INTO tb_Order (ID, BuyerID, BuyerName, ProductID, R_ProductName, BuyNum, PayMoney, PayType, PostAdd, PostContactMan, PostContactPhone, CreateTime) VALUES
 (1, 4, '赵观众', 1, '剧组同款应援棒', 1, 199.0, 1, '深圳市南山区科技园2号', '赵观众', '13800000004', '2017-01-12 08:00:00'),
 (2, 3, '王小星', 2, '电影原声CD', 1, 99.0, 1, '', '', '', '2017-01-13 09:00:00');

INSERT INTO tb_RebateDetail (ID, UserID, R_UserNickName, R_Headimgurl, MovieID, R_MovieName, OrderID, Money, RefereeLevel, Rate, Rebate, BuyerUserID, R_BuyerUserNickName, R_BuyerHeadimgurl, RebateTime, Status, Category) VALUES
 (1, 3, '王小星', 'http://203.0.113.10:8858/20170106/head_user3.jpg', -1, '', 1, 199.0, 1, 0.10, 19.9, 4, '赵观众', 'http://203.0.113.10:8858/20170106/head_user4.jpg', '2017-01-12 08:00:00', 1, 1),
 (2, 2, '李导', 'http://203.0.113.10:8858/20170106/head_user2.jpg', -1, '', 1, 199.0, 2, 0.05, 9.95, 4, '赵观众', 'http://203.0.113.10:8858/20170106/head_user4.jpg', '2017-01-12 08:00:00', 1, 1),
 (3, 1, '张小影', 'http://203.0.113.10:8858/20170106/head_user1.jpg', -1, '', 1, 199.0, 3, 0.03, 5.97, 4, '赵观众', 'http://203.0.113.10:8858/20170106/head_user4.jpg', '2017-01-12 08:00:00', 1, 1),
 (4, 2, '李导', 'http://203.0.113.10:8858/20170106/head_user2.jpg', -1, '', 2, 99.0, 1, 0.10, 9.9, 3, '王小星', 'http://203.0.113.10:8858/20170106/head_user3.jpg', '2017-01-13 09:00:00', 1, 1),
 (5, 1, '张小影', 'http://203.0.113.10:8858/20170106/head_user1.jpg', -1, '', 2, 99.0, 2, 0.05, 4.95, 3, '王小星', 'http://203.0.113.10:8858/20170106/head_user3.jpg', '2017-01-13 09:00:00', 1, 1);

ALTER TABLE tb_User ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_News ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_Product ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_Comment ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_Act ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_Roles ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_ActCompete ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_ArtZoo ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_Vote ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_GuanZhu ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_Order ALTER COLUMN ID RESTART WITH 100;
ALTER TABLE tb_RebateDetail ALTER COLUMN ID RESTART WITH 100;
