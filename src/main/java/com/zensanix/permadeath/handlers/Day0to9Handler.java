/*
 * Phase 1 has no rules of its own; BasicPhaseHandler supplies all of its behaviour.
 */
package com.zensanix.permadeath.handlers;

/**
 * Fase 1: días 1-9.
 */
public class Day0to9Handler extends BasicPhaseHandler {
    public Day0to9Handler() {
        super("Fase 1: Días 1-9");
    }
}
