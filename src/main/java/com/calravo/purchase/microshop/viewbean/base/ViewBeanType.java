/*
 * A mutable pair of scene and entity. The no-argument form leaves both null until they are set.
 * The extra getters are aliases: getType and getActivityType return the entity, and getPageType
 * returns the scene.
 */
package com.calravo.purchase.microshop.viewbean.base;

/**
 * What a list row shows (entity) and on which page (scene). Adapters pick the row view by entity.
 */
public class ViewBeanType {

    public enum Scene {
        GOODS_CART, ORDER_LIST, ORDER_REFUND
    }

    /**
     * DIVIDER rows come from DividerViewBean and PRODUCT rows from ProductViewBean, and each
     * constructor sets its own entity.
     */
    public enum Entity {
        ORDER_HEAD, PRODUCT, MORE_PRODUCTS, MONEY, OPERATION_BUTTONS, SALES_PROMOTION_MONEY, BUY_GIVE,
        SALES_PROMOTION_TIP, FULL_CUT, COUPON, RED_PACKET, FULL_CUT_MONEY, DIVIDER
    }

    private Scene scene;
    private Entity entity;

    public ViewBeanType() {
    }

    public ViewBeanType(Scene scene, Entity entity) {
        this.scene = scene;
        this.entity = entity;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    /** The entity, as the cart adapter reads it. */
    public Entity getType() {
        return entity;
    }

    /** The entity, as the promotion tip reads it. */
    public Entity getActivityType() {
        return entity;
    }

    /** The scene, as the promotion tip reads it. */
    public Scene getPageType() {
        return scene;
    }
}
