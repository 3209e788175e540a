// Stand-in for Firebase Crashlytics' report sender (short name b_2). The stand-in sends nothing.
package n7

class b_2
