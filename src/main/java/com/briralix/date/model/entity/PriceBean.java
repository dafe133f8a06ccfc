/*
 * Holds two lists of price tiers, membership and coin top-up, each pairing an amount of money with
 * a coin count. Money is a BigDecimal, so a price such as 0.1 keeps its exact decimal value.
 */
package com.briralix.date.model.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 价格表（/api/coin/control/get 的 data）。
 */
public class PriceBean {
    /**
     * Null until set. The getter returns this list itself, so changes made by a caller show here.
     */
    private List<Vip> vips;
    private List<Coin> coins;

    public List<Vip> getVips() {
        return vips;
    }

    public void setVips(List<Vip> vips) {
        this.vips = vips;
    }

    public List<Coin> getCoins() {
        return coins;
    }

    public void setCoins(List<Coin> coins) {
        this.coins = coins;
    }

    /** 一档会员：价格和赠送金币。 */
    public static class Vip {
        private BigDecimal money;
        /**
         * A primitive, so it reads 0 when never set.
         */
        private int coin;

        public BigDecimal getMoney() {
            return money;
        }

        public void setMoney(BigDecimal money) {
            this.money = money;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }

    /** 一档金币充值：金币数和价格。 */
    public static class Coin {
        private int coin;
        /**
         * Null until set, since BigDecimal is an object.
         */
        private BigDecimal money;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public void setMoney(BigDecimal money) {
            this.money = money;
        }
    }
}
