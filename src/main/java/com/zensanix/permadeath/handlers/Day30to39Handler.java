package com.zensanix.permadeath.handlers;

/**
 * Fase 4: días 30-39. Lo propio de esta fase está en los mixins.
 */
public class Day30to39Handler extends BasicPhaseHandler {
    public Day30to39Handler() {
        super("Fase 4: Días 30-39");
    }
}
