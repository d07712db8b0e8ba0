package com.taltelin.mobile.util.app;

/**
 * One entity (e.g. an item) that a service error names as involved in the problem; see
 * {@link DetailItem#getRelevantEntities()}. Callers pass these on without reading them.
 */
public class RelevantEntity {
}
