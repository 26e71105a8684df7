/*
 * Stores one record through ActiveAndroid's Model, with a name, an update time, a state and four
 * int ids as columns. isRunning() reads state and treats only the value 1 as running. The fields
 * are public, so they can be set directly. updateTime and state have no setters, so those two can
 * only be changed through the fields.
 */
package com.zalletec.buddhism.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

@SuppressWarnings("Unused")
public class LifoDB extends Model {
    @Column(name = "Name")
    public String name;
    @Column(name = "UpdateTime")
    public long updateTime;
    @Column(name = "FoXiangId")
    public int foXiangId;
    @Column(name = "State")
    public int state;
    @Column(name = "FlowerId")
    public int flowerId;
    @Column(name = "FruitId")
    public int fruitId;
    @Column(name = "XiangId")
    public int xiangId;



    public void setName(String name) {
        this.name = name;
    }

    public void setFoXiangId(int foXiangId) {
        this.foXiangId = foXiangId;
    }

    public String getName() {

        return name;
    }

    public int getFoXiangId() {
        return foXiangId;
    }

    public int getState() {
        return state;
    }

    public int getFlowerId() {
        return flowerId;
    }

    public int getFruitId() {
        return fruitId;
    }

    public int getXiangId() {
        return xiangId;
    }

    /**
     * Only state 1 gives true; 0, the default, and any other value such as 2 give false.
     */
    public boolean isRunning(){
        return state==1;
    }

    public void setFlowerId(int flowerId) {
        this.flowerId = flowerId;
    }

    public void setXiangId(int xiangId) {
        this.xiangId = xiangId;
    }

    public void setFruitId(int fruitId) {
        this.fruitId = fruitId;
    }

    /**
     * Prints only the name; the ids, state and update time are left out.
     */
    @Override
    public String toString() {
        return "LifoDB{" +
                "name='" + name + '\'' +
                '}';
    }


}
