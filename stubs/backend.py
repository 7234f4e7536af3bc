"""Stand-in for the app's backend (not to be had here): answers api.ApiHelper's calls from
backend/data.json and each request, as {"result", "success", "error": {"code", "message"}}."""
import copy, json, os, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

data = json.load(open(os.path.join(os.path.dirname(__file__), 'backend/data.json'), encoding='utf-8'))
sessions, bookings, orders = {}, set(), []  # token -> user; (userId, liveId); orders, all unpaid


def fail(code, message):
    return {'success': False, 'error': {'code': code, 'message': message}}


def course(course_id, user):
    """A copy of the course with isBuy (the user's purchases) and the user's bookings."""
    found = copy.deepcopy(data['courses'][course_id])
    found['isBuy'] = bool(user) and course_id in user['purchases']
    for chapter in found['adminLiveDetailOutPutDto']['liveChapters']:
        for video in chapter['liveVideos']:
            video['subscribe'] = bool(user) and (user['userId'], video['id']) in bookings
    return found


def answer(path, q, user):
    lists = {'/api/app/settings': 'settings', '/api/subjects': 'subjects', '/api/news/categories': 'newsCategories'}
    if path in lists:
        return data[lists[path]]
    if path == '/api/account/login':
        for account in data['users']:
            if (account['account'], account['password']) == (q.get('account'), q.get('password')):
                token = uuid.uuid4().hex
                sessions['Bearer ' + token] = account
                return dict(token=token, userId=account['userId'], tenantId=account['tenantId'], isMember=account['isMember'])
        return fail(1001, '账号或密码错误')
    if path == '/api/news':
        return [n for n in data['news'] if q['categoryId'] in ('0', str(n['categoryId']))]
    if path == '/api/news/detail':
        news = next(n for n in data['news'] if n['id'] == q['id'])
        news['readCount'] += 1
        return news
    if path == '/api/chat/messages':
        return [m for m in data['messages'] if m['roomId'] == q['roomId']]
    if path == '/api/live/details':
        return course(q['id'], user)
    if path == '/api/live/url':
        chapters = data['courses'][q['baseResourceId']]['adminLiveDetailOutPutDto']['liveChapters']
        video = next(v for c in chapters for v in c['liveVideos'] if v['id'] == q['videoId'])
        live = 'liveUrl' in video and video['startTime'] <= time.strftime('%Y-%m-%d %H:%M:%S') <= video['endTime']
        return dict(url=video['liveUrl' if live else 'replayUrl'], isLive=live, roomId=video['id'])
    if not user:
        return fail(401, '请先登录')
    if path == '/api/live/subscribe':
        bookings.add((user['userId'], q['liveId']))
        return True
    if path == '/api/order':
        resource = course(q['adminBaseResourceId'], user)['organizationBaseResourceOutPutDto']
        order = dict(orderId=str(len(orders) + 1), userId=user['userId'], adminBaseResourceId=q['adminBaseResourceId'],
                     name=resource['name'], price=resource['cPrice'])
        order['orderString'] = 'out_trade_no=%s&total_amount=%s' % (order['orderId'], order['price'])
        orders.append(order)
        return order
    return fail(404, '接口不存在')


class Handler(BaseHTTPRequestHandler):
    def answer(self):
        url = urlsplit(self.path)
        q = dict(parse_qsl(url.query))
        q.update(parse_qsl(self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode()))
        if url.path == '/api/app/agreement':
            body, kind = '<html><body>%s</body></html>' % data['agreements'][q['type']], 'text/html'
        else:
            try:
                result = answer(url.path, q, sessions.get(self.headers.get('Authorization')))
            except (KeyError, StopIteration):
                result = fail(400, '请求有误')
            if not (isinstance(result, dict) and result.get('success') is False):
                result = {'result': result, 'success': True}
            body, kind = json.dumps(result, ensure_ascii=False), 'application/json'
        body = body.encode()
        self.send_response(200)
        self.send_header('Content-Type', kind + '; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST = answer


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', 8090), Handler).serve_forever()
