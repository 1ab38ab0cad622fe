/*
 * Holds one content record: a name, a sound number, a target item, a node_all value and 36
 * numbered node slots. Its methods reach the slots by 1-based or 0-based position and treat a slot
 * as selected when its value is positive. They also turn a position among the selected slots into
 * a 0-based position among all 36. Every lookup goes through getNodeByIndex1Base.
 */
package com.selnerel.user.mind.entity

data class TCONTENTS(
    var i0: Int = 0,
    var name: String = "",
    var tts_sound: Int = 0,
    var target_item: Int = 0,
    var node_all:Int = 0,
    var node01: Int = 0,
    var node02: Int = 0,
    var node03: Int = 0,
    var node04: Int = 0,
    var node05: Int = 0,
    var node06: Int = 0,
    var node07: Int = 0,
    var node08: Int = 0,
    var node09: Int = 0,
    var node10: Int = 0,
    var node11: Int = 0,
    var node12: Int = 0,
    var node13: Int = 0,
    var node14: Int = 0,
    var node15: Int = 0,
    var node16: Int = 0,
    var node17: Int = 0,
    var node18: Int = 0,
    var node19: Int = 0,
    var node20: Int = 0,
    var node21: Int = 0,
    var node22: Int = 0,
    var node23: Int = 0,
    var node24: Int = 0,
    var node25: Int = 0,
    var node26: Int = 0,
    var node27: Int = 0,
    var node28: Int = 0,
    var node29: Int = 0,
    var node30: Int = 0,
    var node31: Int = 0,
    var node32: Int = 0,
    var node33: Int = 0,
    var node34: Int = 0,
    var node35: Int = 0,
    var node36: Int = 0

    ) {
    /**
     * Shifts the index up by one and delegates, so 0 reads node01 and 35 reads node36; any index
     * below 0 or above 35 gives null.
     */
    fun getNodeByIndex0Base(idx_0_base:Int):Int?
    {
        val v = getNodeByIndex1Base(idx_0_base+1)
        if(v==null)return null
        return v!!
    }

    /**
     * Maps 1 to node01 through 36 to node36; any other index returns null instead of throwing.
     */
    fun getNodeByIndex1Base(idx_1_base:Int):Int?
    {
        return when(idx_1_base)
        {
            1->{node01}
            2->{node02}
            3->{node03}
            4->{node04}
            5->{node05}

            6->{node06}
            7->{node07}
            8->{node08}
            9->{node09}
            10->{node10}

            11->{node11}
            12->{node12}
            13->{node13}
            14->{node14}
            15->{node15}

            16->{node16}
            17->{node17}
            18->{node18}
            19->{node19}
            20->{node20}

            21->{node21}
            22->{node22}
            23->{node23}
            24->{node24}
            25->{node25}

            26->{node26}
            27->{node27}
            28->{node28}
            29->{node29}
            30->{node30}

            31->{node31}
            32->{node32}
            33->{node33}
            34->{node34}
            35->{node35}

            36->{node36}
            else->{null}
        }
    }

    /**
     * A slot counts as selected only when its value is positive; an out-of-range index gives
     * false.
     */
    fun isNodeSelectedByIndex0Base(idx_0_base:Int):Boolean
    {
        val v = getNodeByIndex1Base(idx_0_base+1) ?: return false
        return if(v<=0){false}else{true}
    }

    fun isNodeSelectedByIndex1Base(idx_1_base:Int):Boolean
    {
        val v = getNodeByIndex1Base(idx_1_base) ?: return false
        return if(v<=0){false}else{true}
    }

    /**
     * A positive node_all makes every slot count, so the index comes back unchanged without a
     * range check. Otherwise the loop counts only selected slots: with node02 and node05 positive,
     * index 1 returns 4. It returns null when fewer than idx_0_base+1 slots are selected.
     */
    fun getLinear0IndexByContentSelectIndex(idx_0_base:Int):Int?
    {
        if(this.node_all>0)return idx_0_base

        var i = 0;
        for(idx_0_base_n in 0 until 36)
        {
            val is_selected = isNodeSelectedByIndex0Base(idx_0_base_n)
            if(is_selected==false) continue
            if(idx_0_base==i) return idx_0_base_n

            i++
        }
        return null
    }

}
