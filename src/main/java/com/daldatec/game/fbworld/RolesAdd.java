package com.daldatec.game.fbworld;

/**
 * 法宝世界怪物数据附带的角色加成 (FB_MonsterData.roleadd, 暂无字段)
 */
public class RolesAdd {
}
