/*
 * Supplies weight, hobby and job for a profile. initData picks all three at random from fixed
 * ranges, and the setters let stored values be put back unchanged.
 */
package com.briralix.date.ui.entity;

import java.util.Random;

/**
 * 主播资料里服务器不给的体重、爱好、职业：initData 随机生成一次，详情页存进 SP UserInfo_&lt;id&gt; 后固定不变。
 */
public class ZimUserInfoEntity {
    private static final String[] HOBBIES = {"旅行", "看电影", "美食", "健身", "唱歌", "读书", "摄影", "逛街"};
    private static final String[] JOBS = {"教师", "护士", "设计师", "白领", "学生", "销售", "模特", "会计"};

    private int weight;
    private String hobby;
    private String job;

    /** 随机填入体重（45~59 kg）、爱好和职业，返回自己。 */
    public ZimUserInfoEntity initData() {
        Random random = new Random();
        // nextInt(15) yields 0..14, so 45 + 14 = 59 is the top weight. Each call draws again and
        // overwrites all three fields.
        weight = 45 + random.nextInt(15);
        hobby = HOBBIES[random.nextInt(HOBBIES.length)];
        job = JOBS[random.nextInt(JOBS.length)];
        return this;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
