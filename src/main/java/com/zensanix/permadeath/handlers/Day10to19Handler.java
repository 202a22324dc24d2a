/*
 * Phase 2 has no rules of its own; BasicPhaseHandler supplies all of its behaviour.
 */
package com.zensanix.permadeath.handlers;

/**
 * Fase 2: días 10-19.
 */
public class Day10to19Handler extends BasicPhaseHandler {
    public Day10to19Handler() {
        super("Fase 2: Días 10-19");
    }
}
