package app.match

import androidx.fragment.app.Fragment

/** The booked-calls page of AppointmentActivity. */
class SubscribeFragment : Fragment()
