package com.melvelor.leuu.task.events;

/**
 * Reported after a market item was exchanged; each new instance is typed EXCHANGE.
 */
public class ExchangeEvent extends EventInfo {

    private int productId;

    public ExchangeEvent(){
        eventType = EventType.EXCHANGE;
    }

    public ExchangeEvent(int productId){
        this();
        this.productId = productId;
    }

    public int getProductId() {
        return productId;
    }
}
