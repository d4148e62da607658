/*
 * Declares an entity type that has no fields or methods.
 */
package rxh.shol.activity.homepage.heatlive.intelligence.entity;

public class IntellIgenceEntity {
}
