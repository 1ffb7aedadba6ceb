/*
 * Lets NPC code start a numbered event; MainGame implements it by reading Event.txt.
 */
package evderio;

public interface IEventCallback {
    void startEvent(int id);
}
